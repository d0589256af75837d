/*
 * Forwards the confirm-button click of showNormDialog's two-button dialog to the caller's View
 * listener. The call is wrapped in tracking, a hot-fix patch check, and an
 * NBSActionInstrumentation enter and exit pair.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$12 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$12(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a patch takes the click, tracking has already happened but the instrumentation pair
        // and the log are skipped together, so they stay matched.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6824, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view and this class's path string are passed to LocalLog on each forwarded click.
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$12");
        // Null is tolerated, and the surrounding calls still run.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
