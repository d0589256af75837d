/*
 * Hides the full supply list panel of the review activity when its close control is clicked. It
 * wraps that one visibility change in the same analytics, patch and click instrumentation calls
 * the other click listeners use.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * @function close
 */
public class HideSupplyListListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    HideSupplyListListener(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11748, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$9");
        // GONE removes the panel from layout as well as from view; checkPos and the chosen-supply
        // row are left as they were.
        activity.rl_supply_list_all.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }

}
