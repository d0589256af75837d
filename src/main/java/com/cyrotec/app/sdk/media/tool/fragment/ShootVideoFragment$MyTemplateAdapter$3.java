/*
 * Click listener for a template item that centres the tapped item's data position. It passes true
 * to scrollToCenter, unlike the scroll-listener and tab paths, which pass false.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ShootVideoFragment$MyTemplateAdapter$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment.MyTemplateAdapter adapter;
    final int val$dataItemPosition;

    ShootVideoFragment$MyTemplateAdapter$3(ShootVideoFragment.MyTemplateAdapter adapter, int dataItemPosition) {
        this.adapter = adapter;
        this.val$dataItemPosition = dataItemPosition;
    }

    public void onClick(View v) {
        // The click is tracked before the patch check, so it is counted even when a hot patch
        // replaces the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11942, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls bracket the log and scroll steps, so only that
        // work falls inside the measured click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/fragment/ShootVideoFragment$MyTemplateAdapter$3");
        this.adapter.shootVideoFragment.scrollToCenter(this.val$dataItemPosition, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
