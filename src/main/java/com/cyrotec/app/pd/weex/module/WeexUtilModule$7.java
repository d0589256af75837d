/*
 * Permission callback used before a location lookup: whether the permission is granted or the user
 * cancels, it calls the module's getActLocation with the same JavaScript callback, so the lookup
 * is attempted either way.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$7 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$7(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3981, new Class[0], Void.TYPE).isSupported) return;
        this.module.getActLocation(this.callback);
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3982, new Class[0], Void.TYPE).isSupported) return;
        // Cancel takes the same path as grant, so the JavaScript side gets no separate cancel
        // signal from here.
        this.module.getActLocation(this.callback);
    }

    /**
     * No result reaches the JavaScript callback on this path.
     */
    @Override
    public void ymt2Menu() {
    }
}
