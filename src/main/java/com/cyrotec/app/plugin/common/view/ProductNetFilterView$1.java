/*
 * Click listener for the collapse arrow. After the click-tracking and patch hooks, it closes its
 * owning ProductNetFilterView by calling close(false).
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ProductNetFilterView$1 implements View.OnClickListener {
public static ChangeQuickRedirect changeQuickRedirect;
final ProductNetFilterView owner;

ProductNetFilterView$1(final ProductNetFilterView owner) {
        this.owner = owner;
        }

@Override
public void onClick(final View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // A supported patch result replaces the whole body. Returning here skips both
        // instrumentation calls, so the enter and exit calls stay paired.
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,9670,new Class[]{View.class},Void.TYPE).isSupported){
        return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/view/ProductNetFilterView$1");
        this.owner.close(false);
        NBSActionInstrumentation.onClickEventExit();
        }
        }
