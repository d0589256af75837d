/*
 * Handles a click on the top button by passing the current input to onTopConfirm on the click
 * listener and to the confirm listener, then dismissing. Dismissal must come after both calls,
 * because dismiss empties the field and any later read would get an empty string.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InputDialogBuild$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$4( InputDialogBuild dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/dialog/InputDialogBuild$4");
        if (dialog.clickListener != null) {
            dialog.clickListener.onTopConfirm(v, dialog.getEditText());
        }
        if (dialog.confirmListener != null) {
            // self is the dialog instance, so the listener can close or reconfigure it without
            // holding its own reference.
            dialog.confirmListener.onConfirm(dialog.self, dialog.getEditText());
        }
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
