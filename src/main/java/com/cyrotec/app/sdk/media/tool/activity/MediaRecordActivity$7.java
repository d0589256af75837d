/*
 * Runnable that hands one PhotoItem, fixed at construction, to the activity's dealWithPhoto() when
 * it runs.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.PhotoItem;

public class MediaRecordActivity$7 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;
    /**
     * Captured when the Runnable is built, so a later run processes that same photo even if the
     * activity has moved on.
     */
    final PhotoItem photoItem;

    MediaRecordActivity$7(MediaRecordActivity mediaRecordActivity, PhotoItem photoItem) {
        this.activity = mediaRecordActivity;
        this.photoItem = photoItem;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], Void.TYPE).isSupported) {
            this.activity.dealWithPhoto(this.photoItem);
        }
    }
}
