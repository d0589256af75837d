/*
 * Receives Robust's progress callbacks and routes them into the app's logging. Fetch events are
 * ignored, a failed apply becomes an error trace, log messages go to info logs under the "robust"
 * tag, and exceptions become error traces named after where they happened. Each handled callback
 * first lets a redirect in changeQuickRedirect take over through PatchProxy.
 */
package com.cyrotec.app.hotfix.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;

import java.util.List;

public class RobustCallBackImpl implements RobustCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array while the type array
        // still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 334, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("applied_point result:" + result);
        if (!result) {
            // Only failures are traced; a success is just debug-logged above.
            Trace.error(logTag, "onPatchApplied patch fail", "com/ymt360/app/hotfix/ymtinternal/RobustCallBackImpl");
        }
    }

    private static final String logTag = "robust";

    @Override
    public void logNotify(String log, String where) {
        if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 335, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged(logTag, "logNotify, log:" + log + "where:" + where, "com/ymt360/app/hotfix/ymtinternal/RobustCallBackImpl");
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 336, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Where is appended with no separator, so "load" gives the event "patchErrorload"; the
        // message may be null.
        Trace.error("patchError" + where, throwable.getMessage(), "com/ymt360/app/hotfix/ymtinternal/RobustCallBackImpl");
    }
}
