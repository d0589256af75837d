/*
 * Handles taps on the get-code view by asking the dialog to send a new SMS captcha. The call is
 * wrapped in the same tracking and logging hooks as the field's click handler.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewVerifyPhoneNumberDialog$4 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;

	PopupViewVerifyPhoneNumberDialog$4(PopupViewVerifyPhoneNumberDialog dialog) {
        super();
		this.dialog = dialog;
	}

	@Override
    public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9637, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/view/PopupViewVerifyPhoneNumberDialog$4");
		// Each tap sends one request, and the resend toast comes only from the callback the dialog
		// attaches to that request.
		dialog.requestSmsCaptcha();
		NBSActionInstrumentation.onClickEventExit();
	}
}
