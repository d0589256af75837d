/*
 * Generate listener installed by the next-step click handler just before it starts video
 * generation. Completion is handled in two ways. On success it calls confirm on the activity and
 * then posts the nested runnable, which releases the video editor one second later on the main
 * handler. On failure it only dismisses the dialog. Progress updates are ignored.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;

public class VideoReviewV2Activity$1$1 implements IVideoEditor.VideoGenerateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity$1 this$1;

    VideoReviewV2Activity$1$1(VideoReviewV2Activity$1 clickListener) {
        this.this$1 = clickListener;
    }

    @Override
    public void onGenerateComplete(boolean complete) {
        if (PatchProxy.proxy(new Object[]{ new Byte(((byte)(complete ? 1 : 0))) }, this, changeQuickRedirect, false, 11725, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) return;
        // Re-enabled on both outcomes. The progress dialog is dismissed on both outcomes too.
        this.this$1.tvNextStep.setEnabled(true);
        if (complete) {
            this.this$1.activity.dismissProgressDialog();
            this.this$1.activity.confirm();
            // confirm runs synchronously first, so the editor is released at least a second after
            // confirm has returned.
            BaseYMTApp.getInstance().getMainHandler().postDelayed(new VideoReviewV2Activity$1$1$1(this), 1000);
        } else {
            this.this$1.activity.dismissProgressDialog();
        }
    }

    @Override
    public void onGenerateProgress(float progress) {}
}
