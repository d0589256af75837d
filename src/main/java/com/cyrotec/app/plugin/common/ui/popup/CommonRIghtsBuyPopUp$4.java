/*
 * Handles taps on the row around the agreement checkbox by flipping the popup's agreed flag and
 * then setting the checkbox to match it.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonRIghtsBuyPopUp$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$4(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp$4");
        // The flag is flipped first, e.g. true becomes false, and the box is then unchecked. When
        // setChecked changes the box's state it fires the checkbox listener, which writes the same
        // value back, so the flag and the box end equal.
        popUp.agreed = !popUp.agreed;
        if (popUp.agreed) {
            popUp.agreeCheckBox.setChecked(true);
        } else {
            popUp.agreeCheckBox.setChecked(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
