package com.cyrotec.app.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.util.NetUtil;

public class NetChangeReceiver extends BroadcastReceiver{
	private int networkType;

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10867,
				new Class[]{Context.class, Intent.class}, void.class).isSupported) {
			return;
		}

		Log.infoTagged("NetChangeReceiver", "networktype is:" + NetUtil.getNetworkType(context),
				"com/ymt360/app/push/receiver/NetChangeReceiver");

		// NetUtil is queried again here, so the branch can disagree with the value logged above if
		// the network changes in between. NETWORK_NONE counts as disconnected, and both branches only
		// log.
		if(NetUtil.getNetworkType(context)==NetUtil.NETWORK_NONE){
			LogUtil.debug("断网，断开");
		}else {
			LogUtil.debug("网络重新连接，重连");
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
