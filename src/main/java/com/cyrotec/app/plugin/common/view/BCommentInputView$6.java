/*
 * Task that showWithInfo posts 200 ms after focusing the comment field. It asks the input method
 * manager to show the keyboard for that field, then notifies the owner's commentClickListener if
 * one is set.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BCommentInputView$6 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BCommentInputView owner;

    BCommentInputView$6(BCommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) owner.inputEditText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 asks for the keyboard with neither the implicit nor the forced
        // option.
        inputManager.showSoftInput(owner.inputEditText, 0);
        // 显示键盘回调
        if (owner.commentClickListener != null) {
            owner.commentClickListener.showSoftInput();

        }
    }
}
