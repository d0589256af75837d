/*
 * Logs a fixed marker under the "qtr" tag for every broadcast it receives, then logs the intent's
 * action at debug level. Apart from the analytics hook, it has no other effect.
 */
package com.cyrotec.app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;

public class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10868,
				new Class[]{Context.class, Intent.class}, void.class).isSupported) {
			return;
		}

		Log.infoTagged("qtr", "---ScreenReceiver---", "com/ymt360/app/push/receiver/ScreenReceiver");
		// The marker above is logged even for a null intent; only the action lookup needs this
		// guard.
		if (intent != null) {
			LogUtil.debug(intent.getAction());
		}
	}
	public static ChangeQuickRedirect changeQuickRedirect;

}
