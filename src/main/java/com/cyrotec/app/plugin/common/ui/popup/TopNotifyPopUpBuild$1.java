/*
 * Dismiss listener the popup installs on itself: whenever the window reports it has closed, it
 * clears the shared current reference, so a later show() has no stale popup to close.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopNotifyPopUpBuild$1 implements PopupWindow.OnDismissListener {
	final TopNotifyPopUpBuild popup;

	TopNotifyPopUpBuild$1(TopNotifyPopUpBuild popup) {
		this.popup = popup;
	}
	public static ChangeQuickRedirect changeQuickRedirect;
	public void onDismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported)
			return;
		TopNotifyPopUpBuild.current = null;
	}
}
