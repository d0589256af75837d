/*
 * Closes the verification dialog, reaching it through the success callback that created this
 * runnable. That callback posts it on the SMS-code field 300 ms after a verified code.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupViewVerifyPhoneNumberDialog$5$1 implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog$5 parent;

	PopupViewVerifyPhoneNumberDialog$5$1(PopupViewVerifyPhoneNumberDialog$5 parent) {
        super();
		this.parent = parent;
	}

	@Override
    public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9639, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		parent.dialog.dismiss();
	}
}
