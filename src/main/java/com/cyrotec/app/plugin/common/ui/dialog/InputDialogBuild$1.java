/*
 * Handles a click on the dialog's top-right cancel area by calling onTopRightCancel on the
 * dialog's click listener, if one is set, and then dismissing the dialog, which also empties the
 * input. The listener field is read at click time, so a listener set after the handler was
 * attached is still used.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InputDialogBuild$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$1( InputDialogBuild dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When a loaded hot patch takes over this method, its code runs instead and the body
        // below, including the dismissal, is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6663, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/InputDialogBuild$1");
        if (dialog.clickListener != null) {
            dialog.clickListener.onTopRightCancel(v);
        }
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
