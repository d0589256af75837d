/*
 * Handles the close icon. When a confirm listener was set through setOnConfirmListener the tap is
 * handed to it and the popup stays open unless that listener closes it; otherwise the popup
 * dismisses itself, which also sends the close notification to the server.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CallEvaluationPopUpBuild$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$5(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6953, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/CallEvaluationPopUpBuild$5");
        if (this.popUp.confirmListener != null) {
            this.popUp.confirmListener.onConfirm();
        } else {
            this.popUp.dismiss();
        }
        // Recorded after either branch, so it counts taps on the icon rather than actual closes.
        StatServiceUtil.trackEvent("call_evaluation", "function", "关闭按钮");
        NBSActionInstrumentation.onClickEventExit();
    }
}
