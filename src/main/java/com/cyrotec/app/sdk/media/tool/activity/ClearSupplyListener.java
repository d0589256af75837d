/*
 * Clears the chosen supply on the video review screen when its cancel control is clicked. The
 * chosen-supply row is hidden and the add prompt reappears. The selection fields on the activity
 * are reset, and a cancel event is reported under one of two labels depending on the activity's
 * isSkuAB flag.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * @function supply area
 */
public class ClearSupplyListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    ClearSupplyListener(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // If PatchProxy reports the call as supported, the method returns at once, so neither the
        // reset nor the exit instrumentation call runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11747, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$8");
        activity.rl_choose_supply.setVisibility(View.GONE);
        activity.tv_add_supply.setVisibility(View.VISIBLE);
        activity.iv_supply_img.setImageResource(2131165720);
        //reset
        activity.checkPos = -1;
        activity.A_supply_id = 0;
        activity.A_sku_id = 0;
        activity.supplySkuChooseDialog = null;
        // isSkuAB only picks which event label is sent; the reset above happens in both cases.
        if (activity.isSkuAB) {
            StatServiceUtil.trackEvent("视频播放页", "function", "供应关联取消按钮点击-新");
        } else {
            StatServiceUtil.trackEvent("视频播放页", "function", "供应关联取消按钮点击");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
