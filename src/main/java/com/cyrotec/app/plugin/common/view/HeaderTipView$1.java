/*
 * Wraps the click listener given to HeaderTipView.setInfo, which attaches this wrapper to the
 * tip's container; each click is recorded for analytics and instrumentation, then handed to that
 * listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class HeaderTipView$1 implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	final HeaderTipView outer;
	final View.OnClickListener listener;

	HeaderTipView$1(HeaderTipView outer, View.OnClickListener onClickListener) {
		this.outer = outer;
		this.listener = onClickListener;
	}

	@Override
	public void onClick(
			View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8791, new Class[]{View.class}, Void.TYPE).isSupported) {
			// Returning before the Enter call means no unmatched onClickEventExit follows.
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/cyrotec/app/plugin/common/view/HeaderTipView$1");
		// setInfo creates this wrapper only when its listener is not null.
		listener.onClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
