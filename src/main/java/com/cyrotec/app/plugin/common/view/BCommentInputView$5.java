/*
 * Click handler for the dismiss area. It hides the soft keyboard through the hosting activity and
 * then hides the whole comment view; the typed text stays in the field.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BCommentInputView$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BCommentInputView owner;

    BCommentInputView$5(BCommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/plugin/common/view/BCommentInputView$5");
        ((YmtPluginActivity) owner.getContext()).hideImm();
        owner.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
