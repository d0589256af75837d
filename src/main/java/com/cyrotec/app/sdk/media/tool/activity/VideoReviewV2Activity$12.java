/*
 * Click handler for the choose-supply button. For the market_publish source it opens the supply
 * list through showSupplyList(true). Separately, it records at most one analytics event. Which
 * label it uses depends on isSkuAB, and when isSkuAB is false the event is recorded only if
 * checkPos is -1.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoReviewV2Activity$12 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$12(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11729, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$12");
        // The list is opened before any event is tracked, and other sources open nothing here.
        if ("market_publish".equals(this.activity.source)) {
            this.activity.showSupplyList(true);
        }
        if (this.activity.isSkuAB) {
            StatServiceUtil.trackEvent("视频播放页", "function", "选择供应按钮点击-新");
        }
        else {
            // With isSkuAB false and checkPos at any value other than -1, no event is recorded.
            if (this.activity.checkPos == -1) {
                StatServiceUtil.trackEvent("视频播放页", "function", "选择供应按钮点击");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
