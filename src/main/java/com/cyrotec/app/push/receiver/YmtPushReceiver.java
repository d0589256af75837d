/*
 * Accepts only broadcasts whose action equals the push action from the app's config provider. It
 * takes the "command" string extra as the push message and hands it to NotifyService.handlePush
 * with the value 3.
 */
package com.cyrotec.app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.service.NotifyService;

/**
 * 消息广播接收器
 */
public class YmtPushReceiver extends BroadcastReceiver {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10869,
				new Class[]{Context.class, Intent.class}, void.class).isSupported) {
			return;
		}

		// The comparison is made on the configured action, so a null intent action simply fails
		// the match and returns early.
		if (!BaseYMTApp.getInstance().getConfigProvider().getPushAction().equals(intent.getAction())) {
			return;
		}

        // A missing extra yields null, which is still logged and passed on to NotifyService.
        String message = intent.getStringExtra("command");
        LogUtil.info("push_flow_1", "YmtPushReceiver onReceive message: " + message);

        NotifyService.handlePush(message, 3);
	}
}
