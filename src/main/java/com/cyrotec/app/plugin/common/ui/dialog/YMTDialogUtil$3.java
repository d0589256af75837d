/*
 * Forwards the cancel-button click of the two-button createNormDialog overload with View listeners
 * to the caller. Around the call it tracks the click, checks for a hot-fix patch, and adds
 * NBSActionInstrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$3(View.OnClickListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a patch supports this method, only the tracking has run, and the instrumentation
        // pair and log are skipped together.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6833, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view and this class's path are logged before forwarding.
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$3");
        // Null is allowed, and only the listener call is skipped.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
