/*
 * Static logging facade for the networking code. Most methods forward their tag and message to the
 * logger object that APIManager's singleton returns from getApiLoger(). When that getter returns
 * null, they drop the message without error. A few methods bypass that logger: logDebugNet and
 * logDebugTransition write to android.util.Log only in debug mode, and logPairs writes at info
 * level every time. Every method except the two deprecated ones and recordNetEntry first offers
 * the call to PatchProxy, which can replace it outright.
 */
package com.cyrotec.app.internet.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.ymtinternal.entity.NetLogEntity;

public class APILog {
	/**
	 * Handed to every PatchProxy.proxy call in this class; the static methods pass null as the
	 * receiver and true as the static flag.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void logError(String tag, String message) {
		// When PatchProxy reports the call as supported, the method returns at once and the
		// forwarding below is skipped; the same guard opens each of the other guarded methods.
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,517,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		// The singleton is asked twice, once for the check and once for the call; with no logger
		// installed the message is discarded rather than failing.
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logError(tag, message);
		}
	}

	public static void logWarn(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,518,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logWarn(tag, message);
		}
	}

	public static void logInfo(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,519,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logInfo(tag, message);
		}
	}

	public static void logDebug(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,520,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logDebug(tag, message);
		}
	}

	@Deprecated
	public static void logErrorCompat(String tag, String message) {
		// No PatchProxy guard here, so this path can't be replaced the way its neighbours can.
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logErrorCompat(tag, message);
		}
	}

	@Deprecated
	public static void logErrorCode(String tag, int errorCode, String message) {
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logErrorCode(tag, errorCode, message);
		}
	}

	public static void logInfoTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,521,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logInfoTagged(tag, message);
		}
	}

	public static void logWarnTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,522,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logWarnTagged(tag, message);
		}
	}

	public static void logErrorTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,523,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logErrorTagged(tag, message);
		}
	}

	public static void logNetMessage(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},null,changeQuickRedirect,true,524,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (APIManager.getInstance().getApiLoger() != null) {
			APIManager.getInstance().getApiLoger().logNetMessage(tag, message);
		}
	}

	public static void recordNetEntry(NetLogEntity entry) {
	}

	public static void logYmtNet(String message) {
		if (PatchProxy.proxy(new Object[]{message},null,changeQuickRedirect,true,525,new Class[]{String.class},Void.TYPE).isSupported) return;
		// A null message stops here before reaching logInfoTagged, which would otherwise forward
		// it under the fixed tag ymtNet.
		if (message == null) {
			return;
		}
		logInfoTagged("ymtNet", message);
	}

	public static void logDebugNet(String message) {
		if (PatchProxy.proxy(new Object[]{message},null,changeQuickRedirect,true,526,new Class[]{String.class},Void.TYPE).isSupported) return;
		// Goes straight to android.util.Log at verbose level, not through APIManager's logger, so
		// the message appears only while BaseYMTApp reports debug mode.
		if (BaseYMTApp.getInstance().isDebugMode()) {
			//网络调试相关的日志
			Log.v("net_debug", message);
		}
	}

	public static void logDebugTransition(String from, String to) {
		if (PatchProxy.proxy(new Object[]{from,to},null,changeQuickRedirect,true,527,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		// For example, from Home and to Detail log the single line Home->Detail under net_debug.
		if (BaseYMTApp.getInstance().isDebugMode()) {
			//网络调试相关的日志
			Log.v("net_debug", from + "->" + to);
		}
	}

	public static void logPairs(Object... objects) {
		if (PatchProxy.proxy(new Object[]{objects},null,changeQuickRedirect,true,528,new Class[]{Object[].class},Void.TYPE).isSupported) return;
		StringBuilder sb = new StringBuilder();
		// Even indices are keys and odd indices their values, so ("id", 5, "name", "x") gives id
		// -> 5 and name -> x on two lines; an odd count leaves the last key alone with no arrow or
		// newline, and null elements print as null.
		for (int i = 0; i < objects.length; i++) {
			if (i % 2 == 0) {
				sb.append(objects[i]);
			} else {
				sb.append(" -> ").append(objects[i]).append("\n");
			}
		}
		// Written at info level under pair_log whatever the debug mode; a null array would already
		// have thrown at objects.length.
		Log.i("pair_log", sb.toString());
	}

	public static void logNetError(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,529,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		// Going through logErrorTagged means a second PatchProxy check and the same null-logger
		// drop.
		APILog.logErrorTagged(tag, msg);
	}
}
