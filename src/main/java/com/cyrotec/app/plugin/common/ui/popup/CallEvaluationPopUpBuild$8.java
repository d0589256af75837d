/*
 * Submit handler bound in bindEntityViews with the entity shown at that time. A tap with no tag
 * selected does nothing. Otherwise it sends the entity's business id, a satisfaction label, the
 * anonymous flag, the selected tags and the trimmed comment through submitEvaluation, closes the
 * keyboard and records an analytics event; CallEvaluationPopUpBuild$12 handles the reply.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;
    final CallPopupEntity popupEntity;

    CallEvaluationPopUpBuild$8(CallEvaluationPopUpBuild callEvaluationPopUpBuild, CallPopupEntity callPopupEntity) {
        this.popUp = callEvaluationPopUpBuild;
        this.popupEntity = callPopupEntity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6956, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$8");
        // refreshSubmitState rebuilds selectedTags on every tag click, so this check is the real
        // gate behind the button's enabled look.
        if (this.popUp.selectedTags.size() > 0) {
            // satisfaction 0 maps to the dissatisfied label and any other value, including -1, to
            // the satisfied one; trimming means whitespace-only input goes out as an empty string.
            this.popUp.submitEvaluation(this.popupEntity.busId, this.popUp.satisfaction == 0 ? "不满意" : "满意", this.popUp.anonymous, this.popUp.selectedTags, this.popUp.commentEditText.getText()
                    .toString()
                    .trim());
            InputMethodManager inputMethodManager = (InputMethodManager) this.popUp.activity.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.popUp.commentEditText.getWindowToken(), 0);
            StatServiceUtil.trackEvent("call_evaluation", "function", "提交按钮");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
