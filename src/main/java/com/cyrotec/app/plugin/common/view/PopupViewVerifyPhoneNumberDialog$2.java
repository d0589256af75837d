/*
 * Shows the soft keyboard for the SMS-code field. The dialog posts this on that field 300 ms after
 * binding its listeners, so it runs after the dialog's views exist.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupViewVerifyPhoneNumberDialog$2 implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;
	final EditText editText;

	PopupViewVerifyPhoneNumberDialog$2(PopupViewVerifyPhoneNumberDialog dialog, EditText editText) {
        super();
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
    public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9635, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The input method service is taken from the field's own context, and the flag 0 asks for
		// no special show behaviour.
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService
				(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}
}
