/*
 * Click listener that OrderByFilterView2 attaches to its close_view: it records the tap for
 * tracking, logs the view and calls close(false) on the outer view.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class OrderByFilterView2$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderByFilterView2 outerView;

    OrderByFilterView2$1(OrderByFilterView2 outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9292, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/plugin/common/view/OrderByFilterView2$1");
        // Calls the inherited close(boolean) overload rather than the close() override that
        // OrderByFilterView2$4 uses.
        this.outerView.close(false);
        NBSActionInstrumentation.onClickEventExit();
    }

}
