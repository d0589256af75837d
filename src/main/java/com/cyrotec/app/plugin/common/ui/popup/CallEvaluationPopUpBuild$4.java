/*
 * Toggles the popup's tipChecked flag when the tip line is tapped and swaps the tip's left icon
 * between the checked and unchecked drawables. The flag is never sent on its own; closePopup and
 * submitEvaluation both pass it with their requests. showPopup attaches this listener only when
 * the entity has tip text.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$4(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6952, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$4");
        // The field starts false, so the first tap turns it on and shows the checked icon.
        this.popUp.tipChecked = !this.popUp.tipChecked;
        if (this.popUp.tipChecked) {
            this.popUp.tipView.setCompoundDrawablesWithIntrinsicBounds(this.popUp.context.getResources().getDrawable(R.drawable.icon_checked), null, null, null);
        } else {
            this.popUp.tipView.setCompoundDrawablesWithIntrinsicBounds(this.popUp.context.getResources().getDrawable(R.drawable.icon_unchecked), null, null, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
