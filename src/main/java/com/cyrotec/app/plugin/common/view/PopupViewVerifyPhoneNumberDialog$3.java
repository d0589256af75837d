/*
 * Handles taps on the SMS-code field. After the click-tracking hooks, it logs a verify_code event
 * tagged with the dialog's source page. It then readies the field for typing by clearing the hint
 * and showing the cursor, which undoes what the text watcher does when the field is emptied.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewVerifyPhoneNumberDialog$3 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;
	final EditText editText;

	PopupViewVerifyPhoneNumberDialog$3(PopupViewVerifyPhoneNumberDialog dialog, EditText editText) {
        super();
		this.dialog = dialog;
		this.editText = editText;
	}

	@EventInfo(value = "{'eventID':'verify_code','eventName':'填写【验证码】','function':'弹框来源页','position':'','source':'','relatedID':'','selectType':'','page':'快捷登录弹框','owner':'exampleowner'}")
	@Override
    public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		// Click tracking on the line above runs before this check, so a patched click is still
		// tracked, while the enter and exit hooks below are skipped together.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9636, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/PopupViewVerifyPhoneNumberDialog$3");
		// pageFrom is set only through setPage_from, so if that was never called or was given an
		// empty string, no event is sent.
		if (!TextUtils.isEmpty(dialog.pageFrom)) {
			StatServiceUtil.trackEvent("verify_code", "function", dialog.pageFrom);
		}
		editText.setHint("");
		editText.setCursorVisible(true);
		NBSActionInstrumentation.onClickEventExit();
	}
}
