/*
 * Applies one upload entity's status change to an UpLoadMediaView. On success it hides the hint
 * text, then reports to the view's uploadCallback whether all uploads are complete along with the
 * full entity list, and finally refreshes the list. The view and entity are captured at
 * construction.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;

public class UpLoadMediaView$VideoUploaderCallbackImpl$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpLoadMediaView.VideoUploaderCallbackImpl callbackImpl;
    final VideoPicUploadEntity entity;
    final UpLoadMediaView view;

    UpLoadMediaView$VideoUploaderCallbackImpl$1(UpLoadMediaView.VideoUploaderCallbackImpl videoUploaderCallbackImpl, VideoPicUploadEntity videoPicUploadEntity, UpLoadMediaView upLoadMediaView) {
        this.callbackImpl = videoUploaderCallbackImpl;
        this.entity = videoPicUploadEntity;
        this.view = upLoadMediaView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 1 hides the status view. Other statuses leave its visibility as it is.
        if (this.entity.getStatus() == VideoPicUploadEntity.SUCC) {
            this.view.hintTextView.setVisibility(View.GONE);
        }
        // uploadCallback is optional; without it only the hint update and the list refresh happen.
        if (this.view.uploadCallback != null) {
            this.view.uploadCallback.onUpload(this.view.isCompleteUpLoad(), this.view.uploadEntities);
        }
        // Refreshes the list in every case, whatever the status and whether or not a callback is
        // set.
        this.view.notifyDataChanged();
    }
}
