/*
 * Countdown-finish callback for the floating call window. It logs the captured link under the
 * "call_dialog" tag and, when the link is non-empty, logs the jump and opens the link.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.view.PopupViewFloatCallWindow;

public class PopupViewManager$4 implements PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewManager manager;
    final String linkUrl;

    PopupViewManager$4(PopupViewManager manager, String linkUrl) {
        this.manager = manager;
        this.linkUrl = linkUrl;
    }

    @Override // com.cyrotec.app.plugin.common.view.PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The link is logged before the emptiness check, so a null or empty link still leaves a
        // log entry even though no jump follows.
        Log.infoTagged("call_dialog", "action_link>>" + this.linkUrl, "com/cyrotec/app/plugin/common/manager/PopupViewManager$4");
        if (!TextUtils.isEmpty(this.linkUrl)) {
            Log.infoTagged("call_dialog", "jump_to>>" + this.linkUrl, "com/cyrotec/app/plugin/common/manager/PopupViewManager$4");
            PluginWorkHelper.jump(this.linkUrl);
        }
    }
}
