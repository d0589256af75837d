/*
 * Click handler for the viewer's close button. It hides the whole viewer, then calls onPauseVideo
 * so the page at currentIndex is marked as not visible.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CheckBigImageVideoView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$1(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When PatchProxy reports the call as handled, the click returns at once, before both
        // instrumentation calls and the close logic.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8306, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/CheckBigImageVideoView$1");
        this.view.setVisibility(View.GONE);

        this.view.onPauseVideo();
        NBSActionInstrumentation.onClickEventExit();
    }
}
