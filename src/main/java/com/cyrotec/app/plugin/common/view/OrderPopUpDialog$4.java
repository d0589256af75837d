package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handler for the first button when two links exist.
 */
public class OrderPopUpDialog$4 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OrderPopUpDialog dialog;

	OrderPopUpDialog$4(OrderPopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9303, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/OrderPopUpDialog$4");
		// Opens the first link's target, then dismisses. An empty target makes the click do
		// nothing, so the dialog stays open.
		if (null != dialog.links && dialog.links.size() > 0 && !TextUtils.isEmpty(dialog.links.get(0).target_url)) {
			PluginWorkHelper.jump(dialog.links.get(0).target_url);
			dialog.dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
