/*
 * Forwards the confirm-button click of the two-button createNormDialog overload with View
 * listeners. The forwarding is wrapped in tracking, a hot-fix patch check, and an
 * NBSActionInstrumentation enter and exit pair.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$4(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A supporting patch returns before enter, so the pair never ends up half-run on that
        // path.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6834, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The log receives the clicked view and this class's path.
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$4");
        // A null listener is skipped, while the log and instrumentation still run.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
