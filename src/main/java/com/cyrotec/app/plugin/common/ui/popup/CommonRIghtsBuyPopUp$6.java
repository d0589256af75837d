/*
 * Default handler for the close button, which show() uses only when no external click listener was
 * supplied. It records a close event and then dismisses the popup.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonRIghtsBuyPopUp$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$6(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7030, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp$6");
        // Same event name and category as the buy button's event; only the label differs.
        StatServiceUtil.trackEvent("boss_purchase", "function", "购买关闭按钮");
        // This calls the popup's own dismiss override, which also clears the static current-popup
        // slot.
        popUp.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
