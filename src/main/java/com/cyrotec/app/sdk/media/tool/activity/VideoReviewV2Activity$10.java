/*
 * Click handler that hides the activity's full supply-list panel. If the PatchProxy call reports
 * the call as supported, the method returns before onClickEventEnter. In that case nothing is
 * hidden and the enter and exit events stay paired.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoReviewV2Activity$10 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$10(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11727, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$10");
        // GONE rather than INVISIBLE also removes the panel from layout, so it takes no space.
        this.activity.rl_supply_list_all.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
