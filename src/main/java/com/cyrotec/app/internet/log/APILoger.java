/*
 * Logger whose methods match the calls APILog forwards: each writes its message to
 * android.util.Log at a fixed level, but only while BaseYMTApp reports debug mode, and otherwise
 * drops it. Every method first offers the call to PatchProxy, passing this and false because these
 * are instance methods, and returns early when a replacement handles it.
 */
package com.cyrotec.app.internet.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

public class APILoger {
	public static ChangeQuickRedirect changeQuickRedirect;

	public void logError(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,530,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		// The debug check runs after the PatchProxy guard, so a replacement can still act when
		// debug mode is off; here the message is simply not written.
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.e(tag, message);
	}

	public void logWarn(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,531,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.w(tag, message);
	}

	public void logInfo(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,532,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.i(tag, message);
	}

	public void logDebug(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,533,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.d(tag, message);
	}

	/**
	 * Writes exactly as logError does, at error level under the given tag.
	 */
	public void logErrorCompat(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,534,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.e(tag, message);
	}

	public void logErrorCode(String tag, int errorCode, String message) {
		// The int code is boxed for PatchProxy's argument array while int.class describes its
		// parameter type.
		if (PatchProxy.proxy(new Object[]{tag,new Integer(errorCode),message},this,changeQuickRedirect,false,535,new Class[]{String.class,int.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.e(tag, errorCode + ": " + message);
	}

	public void logInfoTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,536,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.i(tag, message);
	}

	public void logNetMessage(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,537,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		// The tag parameter is not read here; every network message lands under log_net.
		Log.i("log_net", message);
	}

	public void logWarnTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,538,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		// Same warn-level output as logWarn under the caller's tag.
		Log.w(tag, message);
	}

	public void logErrorTagged(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,539,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.e(tag, message);
	}

	/**
	 * info 级别
	 */
	public void logInfoSecondary(String tag, String message) {
		// Same info-level output as logInfo and logInfoTagged under the caller's tag.
		if (PatchProxy.proxy(new Object[]{tag,message},this,changeQuickRedirect,false,540,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
		if (!BaseYMTApp.getInstance().isDebugMode()) {
			return;
		}
		Log.i(tag, message);
	}
}
