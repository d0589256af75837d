/*
 * Receives broadcasts, reports each one to the Sensors Analytics push tracker, and logs the
 * intent's action under the "push" tag. Apart from tracking and logging, it does no other work.
 */
package com.cyrotec.app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.log.codelog.Log;

public class KeepAliveReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		// When a hot patch is installed for this method, PatchProxy reports isSupported and the
		// patched code has already run, so the original body is skipped.
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10866,
				new Class[]{Context.class, Intent.class}, void.class).isSupported) {
			return;
		}

		if (intent != null) {
			Log.infoTagged("push", "广播" + intent.getAction() + "  触发拉起推送服务",
					"com/ymt360/app/push/receiver/KeepAliveReceiver");
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
