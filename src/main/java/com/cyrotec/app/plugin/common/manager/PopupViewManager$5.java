/*
 * Countdown-finish callback for the bottom floating call window. It logs the captured link under
 * the "bottom_call_dialog" tag and opens it only when the link is non-empty.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.view.PopupViewBottomFloatCallWindow;

public class PopupViewManager$5 implements PopupViewBottomFloatCallWindow.ICommonPopupFloatWindowCountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;
    final String linkUrl;

    PopupViewManager$5(PopupViewManager manager, String linkUrl) {
        this.manager = manager;
        this.linkUrl = linkUrl;
    }

    @Override // com.cyrotec.app.plugin.common.view.PopupViewBottomFloatCallWindow.ICommonPopupFloatWindowCountDown
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the call-window callback, only the link itself is logged and the jump gets no
        // separate log line. A null or empty link is logged and then ignored.
        Log.infoTagged("bottom_call_dialog", "action_link>>" + this.linkUrl, "com/cyrotec/app/plugin/common/manager/PopupViewManager$5");
        if (!TextUtils.isEmpty(this.linkUrl)) {
            PluginWorkHelper.jump(this.linkUrl);
        }
    }
}
