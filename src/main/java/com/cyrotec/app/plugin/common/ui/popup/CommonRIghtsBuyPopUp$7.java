/*
 * Click handler on the popup's content container. It only tracks and logs the click and changes no
 * popup state.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonRIghtsBuyPopUp$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$7(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7031, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting any click listener makes the container clickable, so taps inside it are consumed
        // here and do not go on to its parent views.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp$7");
        NBSActionInstrumentation.onClickEventExit();
    }
}
