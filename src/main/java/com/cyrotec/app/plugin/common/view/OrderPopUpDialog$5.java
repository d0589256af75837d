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
 * Handler for the second button when two links exist; it reads links.get(1).
 */
public class OrderPopUpDialog$5 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final OrderPopUpDialog dialog;

	OrderPopUpDialog$5(OrderPopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9304, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/OrderPopUpDialog$5");
		// A non-empty target opens the page without closing the dialog. An empty target only
		// dismisses.
		if (null != dialog.links && dialog.links.size() > 0 && !TextUtils.isEmpty(dialog.links.get(1).target_url)) {
			PluginWorkHelper.jump(dialog.links.get(1).target_url);
		} else {
			dialog.dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
