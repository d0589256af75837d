/*
 * Countdown that VideoCacheManager.waitVideoCacheFinished starts. On each tick it asks the manager
 * for a local file of the URL, and as soon as one exists it opens the player on that file. If time
 * runs out first, it opens the player on the remote URL with the title instead. In both cases
 * onFinish clears the manager's waiting flag, so a new wait can start.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

import java.io.File;

public class VideoCacheManager$2 extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCacheManager manager;
    final String url;
    final String title;
    final Context context;
    private boolean cacheReady;
    private File cachedFile;

    VideoCacheManager$2(VideoCacheManager manager, long millisInFuture, long countDownInterval, String url, Context context, String title) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.url = url;
        this.context = context;
        this.title = title;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 6129, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cachedFile = this.manager.getCachedVideoLocalFile(this.url);
        // getCachedVideoLocalFile does not check existence, so exists() is tested here. cacheReady
        // keeps the local launch to a single time.
        if (this.cachedFile != null && this.cachedFile.exists() && !this.cacheReady) {
            this.cacheReady = true;
            LogUtil.error("CountDownTimer isCacheSuccess");
            PluginWorkHelper.goVideoPlayerActivity(this.context, this.cachedFile.getAbsolutePath(), "3", "", "");
            // onFinish is called by hand because CountDownTimer.cancel stops the timer without
            // invoking it. With cacheReady already true, onFinish only resets the waiting flag.
            onFinish();
            cancel();
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.error("CountDownTimer onFinish");
        if (!this.cacheReady) {
            PluginWorkHelper.goVideoPlayerActivity(this.context, this.url, "2", this.title, "");
        }
        // Without this reset, every later waitVideoCacheFinished call would return at once.
        this.manager.waiting = false;
    }
}
