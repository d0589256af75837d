/*
 * Countdown-finish callback for a floating popup window that opens the link captured when the
 * callback was created.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.view.PopupViewFloatWindow;

public class PopupViewManager$2 implements PopupViewFloatWindow.ICommonPopupFloatWindowCountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;
    final String linkUrl;

    PopupViewManager$2(PopupViewManager manager, String linkUrl) {
        this.manager = manager;
        this.linkUrl = linkUrl;
    }

    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty link ends the countdown without navigating anywhere.
        if (!TextUtils.isEmpty(this.linkUrl)) {
            PluginWorkHelper.jump(this.linkUrl);
        }
    }
}
