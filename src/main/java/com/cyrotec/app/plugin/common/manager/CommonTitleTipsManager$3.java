/*
 * Click listener that sends the user to the tip's target_url: the router turns the url into an
 * Intent, which is started from the context of the view the listener was built with, wrapped in
 * analytics and instrumentation hooks.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.entity.CommonTipsConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

// opens the tip's target url when the tip view is clicked
public final class CommonTitleTipsManager$3 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final CommonTipsConfigEntity config;

	final View targetView;

	CommonTitleTipsManager$3(CommonTipsConfigEntity config, View targetView) {
		this.config = config;
		this.targetView = targetView;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		// A registered Robust patch replaces the body; the tracking call above still runs first.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5301, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/manager/CommonTitleTipsManager$3");
		// The url is read from the held entity on each click, so a later change to that entity's
		// target_url takes effect.
		Intent intent = YmtRouter.buildIntent(config.target_url);
		targetView.getContext().startActivity(intent);
		NBSActionInstrumentation.onClickEventExit();
	}
}
