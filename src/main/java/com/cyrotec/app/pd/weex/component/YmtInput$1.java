/*
 * Shows the soft keyboard for a YmtInput's edit text with SHOW_IMPLICIT, using the input's shared
 * InputMethodManager. The host view is read when the runnable runs, not when it is posted.
 */
package com.cyrotec.app.pd.weex.component;

import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtInput$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtInput input;

    YmtInput$1(YmtInput input) {
        this.input = input;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3493, new Class[0], Void.TYPE).isSupported)
            return;
        input.mInputMethodManager.showSoftInput(input.getHostView(), InputMethodManager.SHOW_IMPLICIT);
    }
}
