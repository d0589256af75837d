/*
 * Handles the outcome of the location permission request for a BD location-info call. Grant and
 * cancel both continue into module.getBDLocationInfoHelp with the same callback, so the lookup
 * runs even without permission. ymt2Menu is empty, which means that outcome sends no reply.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$15 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$15(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void ymtGanted() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Void.TYPE).isSupported) {
            this.module.getBDLocationInfoHelp(this.callback);
        }
    }

    @Override
    public void ymtCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], Void.TYPE).isSupported) {
            // Cancel proceeds exactly like grant, so getBDLocationInfoHelp has to handle the case
            // where no location permission was given.
            this.module.getBDLocationInfoHelp(this.callback);
        }
    }

    @Override
    public void ymt2Menu() {
    }
}
