/*
 * Click handler that shows a fixed message centred on screen and records the click_gif_choose
 * analytics event, without changing any activity state. It follows the same order as the other
 * click listeners: auto-track report, PatchProxy check with early return, enter event, local log,
 * then the body and the exit event.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoReviewV2Activity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$2(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11733, new Class[]{View.class}, Void.TYPE).isSupported) return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$2");
        ToastUtil.showInCenter("敬请期待");
        StatServiceUtil.trackEvent("click_gif_choose");
        NBSActionInstrumentation.onClickEventExit();
    }
}
