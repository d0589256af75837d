/*
 * Mirror of the dissatisfied handler for the satisfied side: switchSatisfaction(1) loads the
 * satisfied tags and clears any selection, the submit button is drawn disabled until a tag is
 * picked, the soft keyboard is closed and an analytics event records the tap.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$7(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6955, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$7");
        this.popUp.switchSatisfaction(1);
        this.popUp.submitButton.setBackgroundResource(R.drawable.ymt_bg_submit_disabled);
        this.popUp.submitButton.setTextColor(0xff999999);
        ((InputMethodManager) this.popUp.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.popUp.commentEditText.getWindowToken(), 0);
        StatServiceUtil.trackEvent("call_evaluation", "function", "满意按钮");
        NBSActionInstrumentation.onClickEventExit();
    }
}
