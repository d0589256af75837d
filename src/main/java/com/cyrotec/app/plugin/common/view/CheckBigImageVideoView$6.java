/*
 * Callback passed to the follow request. It takes the result as a Boolean event, releases the
 * viewer's stored subscription, and hands the result to the UI thread through
 * CheckBigImageVideoView$6$1.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CheckBigImageVideoView$6 extends SimpleEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$6(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onCallback(Object event) {
        // The event must be a Boolean; any other type fails this cast.
        onFollowResult((Boolean) event);
    }

    public void onFollowResult(Boolean follow) {
        if (PatchProxy.proxy(new Object[]{follow}, this, changeQuickRedirect, false, 8311, new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        // Unsubscribing and clearing followSubscription stops the viewer from keeping a finished
        // request. If unsubscribe throws, the error is only logged and the field stays set,
        // because the null assignment is skipped.
        if (this.view.followSubscription != null && !this.view.followSubscription.isUnsubscribed()) {
            try {
                this.view.followSubscription.unsubscribe();
                this.view.followSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/view/CheckBigImageVideoView$6");
            }
        }

        ((YmtPluginActivity) BaseYMTApp.getInstance().getCurrentActivity()).runOnUiThread(new CheckBigImageVideoView$6$1(this, follow));

    }
}
