/*
 * Runs on the UI thread with the follow result. It first closes the current activity's progress
 * dialog. On success it shows a toast, sets the label to the followed text and schedules the label
 * to hide 1000 ms later; otherwise it shows a failure toast.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class CheckBigImageVideoView$6$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView$6 callback;
    final Boolean follow;

    CheckBigImageVideoView$6$1(CheckBigImageVideoView$6 callback, Boolean follow) {
        this.callback = callback;
        this.follow = follow;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8312, new Class[0], void.class).isSupported) {
            return;
        }
        ((YmtPluginActivity) BaseYMTApp.getInstance().getCurrentActivity()).dismissProgressDialog();

        if (follow) {
            ToastUtil.show("已加关注");
            this.callback.view.followText.setText("已关注");
            // The hide is posted on the label itself, so it runs on that view's UI thread after
            // the delay.
            this.callback.view.followText.postDelayed(new CheckBigImageVideoView$6$1$1(this), 1000L);
        } else {
            ToastUtil.show("关注失败");
        }
    }
}
