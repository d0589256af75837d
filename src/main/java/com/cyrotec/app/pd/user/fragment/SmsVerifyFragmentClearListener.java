/*
 * Click handler for the phone field's clear icon; it empties phoneInput. That edit fires the phone
 * text watcher, which greys the send button, hides this icon and disables login. The click is
 * tracked before the patch check, and onClickEventEnter and onClickEventExit bracket the work.
 */
package com.cyrotec.app.pd.user.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 清空手机号输入
 */
public class SmsVerifyFragmentClearListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SmsVerifyFragment fragment;

    SmsVerifyFragmentClearListener(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/pd/user/fragment/SmsVerifyFragment$1");
        this.fragment.phoneInput.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
