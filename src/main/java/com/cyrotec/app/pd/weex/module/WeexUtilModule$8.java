/*
 * Turns a permission request outcome into a Boolean for JavaScript: true when granted, false when
 * cancelled, and nothing on the ymt2Menu path.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$8 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$8(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3983, new Class[0], Void.TYPE).isSupported) return;
        // invoke gives a one-off reply; unlike invokeAndKeepAlive, the Weex callback is not kept
        // for further calls.
        this.callback.invoke(true);
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3984, new Class[0], Void.TYPE).isSupported) return;
        this.callback.invoke(false);
    }

    /**
     * ymt2Menu sends no value, so the JavaScript callback is not called on this path.
     */
    @Override
    public void ymt2Menu() {
    }
}
