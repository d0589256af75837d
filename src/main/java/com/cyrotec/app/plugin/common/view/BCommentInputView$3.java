/*
 * Handler that shows the 70-character limit toast each time the text watcher posts a message to
 * it. It is bound to the looper of the thread that built the view.
 */
package com.cyrotec.app.plugin.common.view;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class BCommentInputView$3 extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BCommentInputView owner;

    BCommentInputView$3(BCommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8163, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        if (msg != null) {
            ToastUtil.show("评论文字字数不能超过70字");
        }
    }
}
