/*
 * Click listener whose body runs only the shared tracking sequence. The click is reported to the
 * auto-track helper, and the PatchProxy check may return early. After that the enter event, a
 * local log entry and the exit event are recorded. It changes no state on the activity it holds.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoReviewV2Activity$11 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$11(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11728, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$11");
        NBSActionInstrumentation.onClickEventExit();
    }
}
