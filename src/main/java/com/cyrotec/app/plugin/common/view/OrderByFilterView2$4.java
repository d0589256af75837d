/*
 * Click listener set on OrderByFilterView2's root view: a tap logs the view and calls the outer
 * close() override, which closes the panel and reports onClose(true).
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class OrderByFilterView2$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderByFilterView2 outerView;
    OrderByFilterView2$4(OrderByFilterView2 outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9295, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/plugin/common/view/OrderByFilterView2$4");
        // Unlike the close_view listener, this goes through close(), so onCloseLisitener is told
        // with true.
        this.outerView.close();
        NBSActionInstrumentation.onClickEventExit();
    }

}
