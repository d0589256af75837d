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
 * Handler for the only visible button, used when exactly one link exists.
 */
public class OrderPopUpDialog$3 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OrderPopUpDialog dialog;

	OrderPopUpDialog$3(OrderPopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9302, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/OrderPopUpDialog$3");
		// A non-empty target opens that page and leaves the dialog showing. With no target, the
		// button just closes the dialog.
		if (null != dialog.links && dialog.links.size() > 0 && !TextUtils.isEmpty(dialog.links.get(0).target_url)) {
			PluginWorkHelper.jump(dialog.links.get(0).target_url);
		} else {
			dialog.dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
