/*
 * Listens for local broadcasts for the publish fragment and keeps its media list in step with
 * video recording. A finished recording adds a video entry built from the preview and video paths
 * in the intent. A removal drops the entry whose preview or video path equals the given preview
 * path. Either action sets the fragment's isAddDeleVideo flag and refreshes its grid; a null
 * intent or any other action changes nothing.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PublishImageVideoFragment$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishImageVideoFragment fragment;

    PublishImageVideoFragment$1(PublishImageVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // When PatchProxy reports a supported result, the whole handler is skipped.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5112, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            if ("INTENT_VIDEO_RECORDER_DONE".equals(intent.getAction())) {
                String videoPreviewFilePath = intent.getStringExtra("videoPreviewFilePath");
                String videoFilePath = intent.getStringExtra("videoFilePath");
                this.fragment.addVideo(videoPreviewFilePath, videoFilePath);
                this.fragment.isAddDeleVideo = true;
                this.fragment.refreshGv();
            } else if ("INTENT_REMOVED_RECORDED".equals(intent.getAction())) {
                String videoPreviewFilePath = intent.getStringExtra("videoPreviewFilePath");
                PublishImageVideoFragment.accessRemoveVideoPic(this.fragment, videoPreviewFilePath);
                this.fragment.isAddDeleVideo = true;
                this.fragment.refreshGv();
            }
        }
    }
}
