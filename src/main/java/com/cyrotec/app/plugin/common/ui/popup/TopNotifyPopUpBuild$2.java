/*
 * Default tap handler for the popup body, which show() installs only when no content click
 * listener was set, so a tap anywhere on the notification closes it. The click goes to analytics
 * tracking first, and then the proxy check may skip the rest. Otherwise the click is logged and
 * the dismissal runs between the instrumentation enter and exit calls.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class TopNotifyPopUpBuild$2 implements View.OnClickListener {
	final TopNotifyPopUpBuild popup;

	TopNotifyPopUpBuild$2(TopNotifyPopUpBuild popup) {
		this.popup = popup;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7093, new Class[]{View.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v,this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/TopNotifyPopUpBuild$2");
		popup.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
