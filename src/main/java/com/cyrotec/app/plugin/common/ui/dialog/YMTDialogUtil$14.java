/*
 * Forwards the confirm click of an import dialog that showImportDialog shows right away to the
 * caller's View listener. The call is wrapped in tracking, a patch check, and an
 * NBSActionInstrumentation enter and exit pair.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

final public class YMTDialogUtil$14 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final View.OnClickListener listener;

    YMTDialogUtil$14(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a patch supports this method, tracking has happened but the instrumentation pair
        // and the log are both skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6826, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view and this class's path are logged before the listener runs.
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/YMTDialogUtil$14");
        // A null listener leaves only the tracking, log and instrumentation.
        if (null != listener) {
            listener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
