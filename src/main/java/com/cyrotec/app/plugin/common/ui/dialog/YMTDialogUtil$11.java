/*
 * Forwards the cancel-button click of showNormDialog's two-button dialog to the caller's View
 * listener. The call is surrounded by click tracking, a hot-fix patch check, and paired
 * NBSActionInstrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$11 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$11(View.OnClickListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a patch supports this method, the click has already been tracked, but neither
        // instrumentation call nor the local log runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6823, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Enter and exit bracket the local log and the caller's listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$11");
        // A null listener still gets the enter, log and exit calls.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
