/*
 * Keeps the popup's agreed flag in step with the agreement checkbox each time its checked state
 * changes.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonRIghtsBuyPopUp$3 implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$3(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        // For the patch call the boolean is passed boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7027, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The buy handler reads this flag before allowing a purchase.
        popUp.agreed = b;
    }
}
