/*
 * Hides the WeexFragment's loading indicator when run by calling dismissWeexLoading, unless the
 * PatchProxy hook handles the call instead.
 */
package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeexFragment$8 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;

    WeexFragment$8(WeexFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.dismissWeexLoading();
    }
}
