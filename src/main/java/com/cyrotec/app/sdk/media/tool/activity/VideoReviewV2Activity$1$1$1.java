/*
 * Runnable that releases the activity's video editor, which it reaches through the generate
 * listener and the click listener that created it. The generate listener posts it to the main
 * handler one second after a successful generation.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoReviewV2Activity$1$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity$1$1 this$2;

    VideoReviewV2Activity$1$1$1(VideoReviewV2Activity$1$1 generateListener) {
        this.this$2 = generateListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11726, new Class[0], Void.TYPE).isSupported) return;
        // The null check means a missing editor skips the release when the delayed run fires.
        if (this.this$2.this$1.activity.videoEditor != null) {
            this.this$2.this$1.activity.videoEditor.release();
        }
    }
}
