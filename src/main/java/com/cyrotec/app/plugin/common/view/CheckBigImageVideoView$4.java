/*
 * Click handler for the follow label. setUpView attaches it only when the shown user is not yet
 * followed. A tap that is not a quick repeat starts the follow request, and its result comes back
 * through CheckBigImageVideoView$6.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CheckBigImageVideoView$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$4(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A call that PatchProxy marks as handled returns before the instrumentation enter call,
        // so the matching exit never runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8309, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/CheckBigImageVideoView$4");
        // A repeated tap within 500 ms is ignored, so only one follow request is sent.
        if (!OnSingleClickListenerUtil.isQuickDoubleClick(500)) {
            // followUser sends nothing when setUpView was given an empty userId.
            this.view.followUser();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
