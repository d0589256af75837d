/*
 * Holds the tip layout to hide, so the click target (the dismiss icon) and the view that
 * disappears are different views; analytics and instrumentation hooks wrap the hide.
 */
package com.cyrotec.app.plugin.common.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

// hides the tip view when the dismiss icon is clicked
public final class CommonTitleTipsManager$2 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final View targetView;

	CommonTitleTipsManager$2(View targetView) {
		this.targetView = targetView;
	}

	@Override
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		// When a Robust patch is registered for this method, the patch runs instead and the body
		// below is skipped, including the exit hook.
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5300, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/manager/CommonTitleTipsManager$2");
		targetView.setVisibility(View.GONE);
		NBSActionInstrumentation.onClickEventExit();
	}
}
