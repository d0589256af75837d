package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Default skip-button handler, replaced when two links exist. It dismisses without opening any
 * link.
 */
public class OrderPopUpDialog$2 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OrderPopUpDialog dialog;

	OrderPopUpDialog$2(OrderPopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9301, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// The enter and exit calls bracket the handler body and must stay paired around it.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/OrderPopUpDialog$2");
		dialog.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
