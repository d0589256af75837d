/*
 * Runs submitted Runnables on the Android main thread by posting them to a Handler bound to the
 * main Looper.
 */
package com.cyrotec.app.sdk.media.improve.thread.ymtinternal;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class MainExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 11252, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The command is queued, not run inline, even when execute is called on the main thread.
        // Commands then run later in the order they were posted.
        handler.post(command);
    }
}
