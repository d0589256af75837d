/*
 * Hides the soft keyboard from the window that holds a YmtInput's edit text, passing 0 as the
 * flags. The host view and its window token are read when the runnable runs.
 */
package com.cyrotec.app.pd.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtInput$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtInput input;

    YmtInput$2(YmtInput ymtInput) {
        this.input = ymtInput;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3494, new Class[0], Void.TYPE).isSupported)
            return;

        input.mInputMethodManager.hideSoftInputFromWindow(input.getHostView().getWindowToken(), 0);
    }
}
