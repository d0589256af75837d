/*
 * Adapts the component logging interface to Trace. The two-argument tagged methods forward the tag
 * and message, with this class's path as the source, after first offering the call to PatchProxy.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.ILogger;
import com.cyrotec.app.log.trace.Trace;

public class ComponentLogger implements ILogger {
	/**
	 * Static, so one value applies to every instance; it is checked before each forwarding call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void verboseFormat(String tag, String fmt, Object... value) {

	}

	@Override
	public void verbose(String tag, String msg) {
		// Arguments go to PatchProxy in an array together with their parameter classes, so a
		// replacement can receive them. If the replacement handles the call, nothing is traced.
		if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1297, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

		Trace.info(tag, msg, "com/ymt360/app/mass/manager/interfaces/ComponentLogger");
	}

	@Override
	public void verboseArgs(String fmt, Object... value) {

	}

	@Override
	public void debug(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1298, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		Trace.warn(tag, msg, "com/ymt360/app/mass/manager/interfaces/ComponentLogger");
	}

	@Override
	public void debugArgs(String fmt, Object... value) {

	}

	@Override
	public void info(String tag, String msg) {
		if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1299, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

		Trace.error(tag, msg, "com/ymt360/app/mass/manager/interfaces/ComponentLogger");
	}

	@Override
	public void infoArgs(String fmt, Object... value) {

	}

	@Override
	public void warn(String fmt, Object... value) {

	}
}
