/*
 * Watches the SMS-code field and reacts to each edit according to its length. Exactly four
 * characters hands the code to the dialog for verification. An emptied field hides the cursor and
 * restores the hint. Any other length shows the cursor.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;

public class PopupViewVerifyPhoneNumberDialog$1 implements TextWatcher {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;
	final EditText editText;

	PopupViewVerifyPhoneNumberDialog$1(PopupViewVerifyPhoneNumberDialog dialog, EditText editText) {
        super();
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
    public void afterTextChanged(Editable s) {
		// When PatchProxy reports this call as handled, the patched code has already run and this
		// body is skipped.
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9634, new Class[]{Editable.class}, Void.TYPE).isSupported) {
			return;
		}
		// 输入满4位验证码时自动提交校验
		if (s.length() == 4) {
			// This runs on every edit that lands at length 4, so typing "1234", deleting to "123"
			// and typing "5" sends "1235" as a second request; a fifth character would only show
			// the cursor.
			dialog.verifySmsCode(s.toString());
		} else if (s.length() == 0) {
			editText.setCursorVisible(false);
			editText.setHint(BaseYMTApp.getInstance().getString(R.string.hint_your_verify_code));
		} else {
			editText.setCursorVisible(true);
		}
	}
}
