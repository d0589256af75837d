/*
 * Handles a click on the left button by calling onLeftCancel on the click listener and then
 * onCancel on the separate cancel listener, then dismissing. Each listener is skipped when null.
 * When both are set, they fire in that order.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InputDialogBuild$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$2( InputDialogBuild dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6664, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/InputDialogBuild$2");
        if (dialog.clickListener != null) {
            dialog.clickListener.onLeftCancel(v);
        }
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(v);
        }
        // Dismissing comes last because dismiss clears the edit field, so the listeners above can
        // still read the typed text through the dialog.
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
