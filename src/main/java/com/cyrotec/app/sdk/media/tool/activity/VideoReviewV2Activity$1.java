/*
 * Click handler for the next-step button. For any source other than the two listed values it
 * compresses the video: it picks an output file, disables the button, shows a progress dialog,
 * sets the bitrate and registers the completion listener. It then starts generation into that
 * file. For the two listed sources it skips generation and calls the cover upload and then the
 * real-name check on the activity. Tracking calls wrap the body.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.sdk.media.util.YmtMediaUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoReviewV2Activity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;
    final TextView tvNextStep;

    VideoReviewV2Activity$1(VideoReviewV2Activity activity, TextView view) {
        this.activity = activity;
        this.tvNextStep = view;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11724, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$1");
        // equals is called on the literals, so a null source takes the generation branch instead
        // of throwing.
        if (!"new_agriculture".equals(this.activity.source) && !"market_publish".equals(this.activity.source)) {
            this.activity.compressPathOrUrl = YmtMediaUtil.getOutputMediaFile().toString();
            // The button stays disabled until the completion listener re-enables it, which it does
            // on either outcome. This blocks a second generation while one is running.
            this.tvNextStep.setEnabled(false);
            DialogHelper.showProgressDialog(false);
            this.activity.videoEditor.setVideoBitrate(3000);
            // The listener is registered before generateVideo is called, so the completion of this
            // run is delivered to it.
            this.activity.videoEditor.setVideoGenerateListener(new VideoReviewV2Activity$1$1(this));
            this.activity.videoEditor.generateVideo(3, this.activity.compressPathOrUrl);
        }
        else {
            this.activity.doBackUploadCover();
            this.activity.realNameCheck();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
