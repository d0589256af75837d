/*
 * Runnable that logs a "started" entry under the MediaRecordActivity tag and then begins recording
 * through the activity's startRecording().
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

public class MediaRecordActivity$6 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$6(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11475, new Class[0], Void.TYPE).isSupported) {
            // The entry is written before startRecording() is called, so it is logged even if
            // starting then throws.
            LogUtil.info("MediaRecordActivity", "started");
            this.activity.startRecording();
        }
    }
}
