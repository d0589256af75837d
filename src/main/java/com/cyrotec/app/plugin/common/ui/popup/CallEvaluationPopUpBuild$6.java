/*
 * Switches the popup to the dissatisfied side: switchSatisfaction(0) restyles both buttons,
 * reloads the dissatisfied tags and clears any selection, after which the submit button is drawn
 * disabled because no tag is chosen yet. The keyboard is hidden through YmtPluginActivity's
 * helper, and an analytics event records the tap.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$6(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6954, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$6");
        this.popUp.switchSatisfaction(0);
        // Matches the disabled style refreshSubmitState uses for an empty selection; the submit
        // handler still checks selectedTags itself, so this style alone does not block a tap.
        this.popUp.submitButton.setBackgroundResource(R.drawable.ymt_bg_submit_disabled);
        this.popUp.submitButton.setTextColor(0xff999999);
        // Activities of any other type keep the keyboard open here, unlike the satisfied handler,
        // which goes through InputMethodManager directly.
        if (this.popUp.activity instanceof YmtPluginActivity) {
            ((YmtPluginActivity) this.popUp.activity).hideImm();
        }
        StatServiceUtil.trackEvent("call_evaluation", "function", "不满意按钮");
        NBSActionInstrumentation.onClickEventExit();
    }
}
