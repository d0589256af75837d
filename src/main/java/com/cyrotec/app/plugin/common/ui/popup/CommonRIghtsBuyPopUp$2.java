/*
 * Click handler for the popup's agreement text. It records and logs the click, then opens the
 * agreement page through a fixed in-app page link that carries an encoded web address.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonRIghtsBuyPopUp$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$2(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the patch check, so the click is recorded even when a patch
        // replaces the rest of the body.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This enter call pairs with the exit call at the end, and together they bracket the
        // navigation step.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp$2");
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms-ng.example%3Fcode%3DiBKm2JZf");
        NBSActionInstrumentation.onClickEventExit();
    }
}
