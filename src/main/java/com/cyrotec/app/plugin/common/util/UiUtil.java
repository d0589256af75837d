/*
 * Defers Runnables by collecting them in a shared static list and running them one at a time
 * whenever the calling thread's message queue goes idle. addTask only enqueues; nothing runs until
 * runUiTasks registers an idle handler, which takes tasks in insertion order.
 */
package com.cyrotec.app.plugin.common.util;

import android.os.Looper;
import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UiUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by addTask and the idle handler, so tasks added while a handler is registered are run
     * by it too.
     */
    static List<Runnable> uiTasks = new ArrayList<>();

    private UiUtil() {
    }

    public static void addTask(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 7929, new Class[]{Runnable.class}, Void.TYPE).isSupported) return;
        uiTasks.add(runnable);
    }

    public static void runUiTasks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7930, new Class[0], Void.TYPE).isSupported)
            return;
        if (!ListUtil.isEmpty(uiTasks)) {
            // Runs one queued task per idle pass until the queue is drained
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean queueIdle() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7931, new Class[0], Boolean.TYPE);
                    if (result.isSupported)
                        return ((Boolean) result.result).booleanValue();
                    if (!uiTasks.isEmpty()) {
                        Runnable r = uiTasks.get(0);
                        r.run();
                        // Removal happens only after run returns and goes by object, deleting the
                        // first entry equal to r.
                        uiTasks.remove(r);
                    }
                    // Returning true keeps the handler for the next idle pass; false, once the
                    // list is empty, unregisters it.
                    return !uiTasks.isEmpty();
                }
            });
        }
    }

}
