/*
 * Forwards the confirm click of a dialog built by createImportDialog to the caller's View
 * listener. The call sits between click tracking, a hot-fix patch check, and
 * NBSActionInstrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$13 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final View.OnClickListener listener;

    YMTDialogUtil$13(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A supporting patch ends the call right after tracking, so none of the calls below run.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6825, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Exit is the last statement, so it follows the caller's listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$13");
        // A null listener is skipped, but enter, log and exit still run.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
