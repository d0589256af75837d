/*
 * Static entry points for cross-process calls. init connects to each IPC package, getCaller
 * returns the caller for a package, and getInternalCaller looks one up by component name. Each
 * method first offers the call to the Robust patch proxy and returns early when a patch handles
 * it.
 */
package com.cyrotec.app.component.ipc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.cyrotec.app.component.ymtinternel.InternalIPC;

public class IPC {

    public static void init() {
        // When a loaded patch handles this call, isSupported is true and the rest of the body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62, new Class[0], void.class).isSupported) {
            return;
        }
        initInternalThreads();
    }

    private static void initInternalThreads() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 63, new Class[0], void.class).isSupported) {
            return;
        }
        // IPC threads are only started in debuggable builds
        if (!InternalHolder.getInstance().isDebuggable()) {
            return;
        }
        // Connects to each package found; init itself hands back no callers, which are fetched
        // later through getCaller.
        for (String packageName : InternalIPC.findIpcPackages()) {
            IPCThread.connectAsync(packageName);
        }
    }

    public static IPCCaller getCaller(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 64,
                new Class[]{String.class}, IPCCaller.class);
        if (result.isSupported) {
            return (IPCCaller) result.result;
        }
        return InternalIPC.waitForCaller(packageName);
    }

    public static IPCCaller getInternalCaller(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, null, changeQuickRedirect, true, 65,
                new Class[]{String.class}, IPCCaller.class);
        if (result.isSupported) {
            return (IPCCaller) result.result;
        }
        return InternalIPC.getCaller(componentName);
    }

    /**
     * Patch hook set by the patch framework and passed to every proxy check above.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
