/*
 * Connects this app to IPC services published by other installed packages. findIpcPackages finds
 * packages whose activities answer a shared connection action, and wakes each one by starting its
 * stub activity. getCaller queries that package's content provider, unpacks an IPCBinder from the
 * cursor extras and caches the resulting IPCCaller per package. waitForCaller polls getCaller for
 * up to a second. removeCaller drops a cached entry so the next getCaller queries again.
 * findIpcPackages and startStubActivity read the Application from InternalHolder without a null
 * check.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.ipc.IPCBinder;
import com.cyrotec.app.component.ipc.IPCCursor;
import com.cyrotec.app.component.ipc.IPCStubActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * desc:ipc操作的组件封装
 */

public class InternalIPC {
    private static final String connectionAction = "action.com.ymt360.app.ipc.connection"; // 找到manifest已经装好的组件的packageName
    private static final int connectTimeoutMs = 1000; // ipc server 超时时间
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Live callers keyed by package; being a concurrent map lets the first lookup in getCaller run
     * without the lock.
     */
    private static final Map<String, IPCCaller> callers = new ConcurrentHashMap<>();
    /**
     * Guards only the query-and-put step, so threads that miss the cache for the same package
     * trigger a single provider query.
     */
    private static Lock lock = new ReentrantLock(); // use for synchronizing more than one thread.

    public static List<String> findIpcPackages() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        Application application = InternalHolder.getInstance().getApplication();
        String myPackage = application.getPackageName();
        Intent actionIntent = new Intent(connectionAction);
        // The result can include this app's own activity, which the loop skips.
        List<ResolveInfo> infos = application.getPackageManager().queryIntentActivities(actionIntent, 0);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : infos) {
            String appPackage = info.activityInfo.packageName;
            if (myPackage.equals(appPackage)) {
                continue;
            }
            // A package is listed only if its stub activity started without an exception.
            if (startStubActivity(appPackage)) {
                packages.add(appPackage);
            }
        }
        return packages;
    }

    private static IPCCaller queryCaller(Context context, String appPackage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, appPackage}, null, changeQuickRedirect, true, 112, new Class[]{Context.class, String.class}, IPCCaller.class);
        if (patchProxyResult.isSupported) {
            return (IPCCaller) patchProxyResult.result;
        }
        Cursor cursor = null;
        try {
            // No selection, arguments or sort order are sent. The caller is read from the cursor's
            // extras, not its rows.
            cursor = context.getContentResolver().query(buildProviderUri(appPackage), IPCCursor.PROJECTION,
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            return readCaller(cursor);
        } finally {
            // The cursor is closed on every path, including when readCaller throws. A close
            // failure is logged and swallowed so it cannot replace the result.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalIPC");
                    e.printStackTrace();
                }
            }
        }
    }

    public static IPCCaller getCaller(String appPackage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 113, new Class[]{String.class}, IPCCaller.class);
        if (patchProxyResult.isSupported) {
            return (IPCCaller) patchProxyResult.result;
        }
        IPCCaller caller = callers.get(appPackage);
        Application application = InternalHolder.getInstance().getApplication();
        // Double-checked lookup: the first get skips the lock on a hit, and the second get under
        // the lock stops two threads from both querying. Without an Application, a miss returns
        // null and nothing is queried.
        if (caller == null && application != null) {
            try {
                lock.lock();
                caller = callers.get(appPackage);
                if (caller == null) {
                    caller = queryCaller(application, appPackage);
                    // A null result is not cached, so later calls retry the provider.
                    if (caller != null) {
                        callers.put(appPackage, caller);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
        return caller;
    }

    public static IPCCaller waitForCaller(String appPackage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 114, new Class[]{String.class}, IPCCaller.class);
        if (patchProxyResult.isSupported) {
            return (IPCCaller) patchProxyResult.result;
        }
        long startMs = SystemClock.elapsedRealtime();
        IPCCaller caller = null;
        // Blocks the calling thread, retrying every 50 ms for 1000 ms, so there are about 20
        // attempts at most. Each attempt that misses the cache is a provider query.
        while (SystemClock.elapsedRealtime() - startMs < connectTimeoutMs) {
            caller = InternalIPC.getCaller(appPackage);
            if (caller != null) {
                break;
            }
            SystemClock.sleep(50);
        }
        // The outcome word comes from the final caller, so a timeout logs "load failed" for that
        // package.
        InternalHolder.getInstance().getLogger().verboseFormat("",
                "connect ipc app: %s, load %s",
                new Object[]{appPackage, caller == null ? "failed" : "success"});
        return caller;
    }

    private static Uri buildProviderUri(String appPackage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 115, new Class[]{String.class}, Uri.class);
        if (patchProxyResult.isSupported) {
            return (Uri) patchProxyResult.result;
        }
        // Appends a fixed authority suffix and path to the package name, so each target package
        // must expose its provider at that derived authority.
        String builder = "content://" +
                appPackage +
                ".ymt360provider/ymt360";
        return Uri.parse(builder);
    }

    private static IPCCaller readCaller(Cursor cursor) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 116, new Class[]{Cursor.class}, IPCCaller.class);
        if (patchProxyResult.isSupported) {
            return (IPCCaller) patchProxyResult.result;
        }
        if (cursor == null) {
            return null;
        }
        // The class loader is set before getParcelable so the Bundle can rebuild IPCBinder; the
        // default loader may not find that class.
        Bundle bundle = cursor.getExtras();
        bundle.setClassLoader(IPCBinder.class.getClassLoader());
        IPCBinder wrapper = bundle.getParcelable("IPCBinder");
        if (wrapper != null) {
            // Stub.asInterface wraps the binder from the other process in a proxy implementing
            // IPCCaller.
            return IPCCaller.Stub.asInterface(wrapper.getBinder());
        }
        return null;
    }

    private static boolean startStubActivity(String appPackage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 117, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        Intent intent = new Intent();
        intent.setClassName(appPackage, IPCStubActivity.class.getName());
        // Started from the Application context rather than an Activity, which requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            InternalHolder.getInstance().getApplication().startActivity(intent);
            return true;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalIPC");
        }
        return false;
    }

    public static void removeCaller(String appPackage) {
        if (PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clears the cache entry; the next getCaller queries the provider again.
        callers.remove(appPackage);
    }
}
