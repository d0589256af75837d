/*
 * Forwards the cancel-button click of the subtitle variant of createNormDialog to the caller's
 * View listener. The forwarding is wrapped in tracking, a hot-fix patch check, and
 * NBSActionInstrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$7(View.OnClickListener onCancelListener) {
        this.listener = onCancelListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a patch supports this method, the click stays tracked, but the log, the
        // instrumentation pair and the listener are all skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6837, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Enter and exit enclose both the log and the caller's listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$7");
        // A null listener still gets the enter, log and exit calls.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
