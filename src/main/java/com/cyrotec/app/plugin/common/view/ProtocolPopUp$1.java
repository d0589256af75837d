/*
 * Click handler for the dialog's confirm button. While the protocol checkbox is visible and
 * unchecked, it only shows a toast and the dialog stays open. Otherwise it dismisses the dialog
 * and then calls the listener the caller passed to setButton. It reads the dialog's
 * package-private cb_protocol directly.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ProtocolPopUp$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9695, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ProtocolPopUp$1");
        // 协议勾选框可见但未勾选时不允许继续
        if (ProtocolPopUp$1.this.popUp.cb_protocol.getVisibility() == View.VISIBLE && !ProtocolPopUp$1.this.popUp.cb_protocol.isChecked()) {
            // The dialog stays open, so the user can tick the box and press again.
            ToastUtil.show("确认协议后才能继续");
        } else {
            // The dialog is dismissed before the caller's listener runs, so the listener sees it
            // already closing.
            ProtocolPopUp$1.this.popUp.dismiss();
            // With a null listener, a click that passes the check just closes the dialog.
            if (ProtocolPopUp$1.this.listener != null) {
                ProtocolPopUp$1.this.listener.onClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Created by ProtocolPopUp.setButton for each non-empty button title.
     */
    ProtocolPopUp$1(ProtocolPopUp popUp, View.OnClickListener listener) {
        this.popUp = popUp;
        this.listener = listener;
    }

    final ProtocolPopUp popUp;
    final View.OnClickListener listener;
}
