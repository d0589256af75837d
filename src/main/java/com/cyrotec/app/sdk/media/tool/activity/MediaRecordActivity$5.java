/*
 * Wraps the activity's cancel() in a Runnable, so any code that takes a Runnable can trigger the
 * cancellation later rather than inline.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaRecordActivity$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$5(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void run() {
        // If a Robust redirect reports isSupported, cancel() is not called.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11474, new Class[0], Void.TYPE).isSupported) {
            this.activity.cancel();
        }
    }
}
