package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Close icon handler. It always dismisses, which also posts the visibility-false event.
 */
public class OrderPopUpDialog$1 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OrderPopUpDialog dialog;

	OrderPopUpDialog$1(OrderPopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Tracking runs before the patch check, so the click is recorded even when a patch
		// replaces the body.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9300, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/OrderPopUpDialog$1");
		dialog.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
