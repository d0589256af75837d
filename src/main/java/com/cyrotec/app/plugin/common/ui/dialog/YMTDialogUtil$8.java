/*
 * Forwards the confirm-button click of the subtitle variant of createNormDialog to the caller's
 * View listener. Around it the class tracks the click, checks for a hot-fix patch, and adds
 * NBSActionInstrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;

    YMTDialogUtil$8(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A supporting patch ends the call after tracking, so no instrumentation call is left
        // unpaired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6838, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view and this class's path are logged on each forwarded click.
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$8");
        // Null is accepted, and only the forwarding is skipped.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
