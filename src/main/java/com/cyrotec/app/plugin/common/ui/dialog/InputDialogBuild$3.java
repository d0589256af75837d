/*
 * Handles a click on the right button by passing the current input to the click listener's
 * onRightConfirm, then to the confirm listener along with the dialog itself. It is the only button
 * handler that does not dismiss, so the dialog stays open until a listener or the caller closes
 * it.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InputDialogBuild$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$3( InputDialogBuild dialog) {
        this.dialog = dialog;
    }


    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/InputDialogBuild$3");
        if (dialog.clickListener != null) {
            // The text is read again for each listener, so if the first listener changes the
            // field, the second one sees the changed text.
            dialog.clickListener.onRightConfirm(v, dialog.getEditText());
        }
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(dialog.self, dialog.getEditText());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
