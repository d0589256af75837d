package com.cyrotec.app.plugin.common.ui.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Timed auto-dismiss. It acts only on the popup that scheduled it, and only while that popup is
 * still the current one.
 */
public class TopNotifyPopUpBuild$3 implements Runnable {
	final TopNotifyPopUpBuild popup;

	TopNotifyPopUpBuild$3(TopNotifyPopUpBuild popup) {
		this.popup = popup;
	}
	public static ChangeQuickRedirect changeQuickRedirect;
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Void.TYPE).isSupported)
			return;
		// Exceptions are logged, because the window may already be gone by the time this runs.
		try {
			if (TopNotifyPopUpBuild.current != null && TopNotifyPopUpBuild.current == popup
					&& TopNotifyPopUpBuild.current.isShowing()) {
				TopNotifyPopUpBuild.current.dismiss();
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/cyrotec/app/plugin/common/ui/popup/TopNotifyPopUpBuild$3");
		}
	}
}
