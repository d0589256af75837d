/*
 * Passes the long value reported by a successful CallTransferManager kick to the JavaScript
 * callback as a Long. With no failure method here, the page hears nothing unless the kick
 * succeeds.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;

public class WeexUtilModule$19 implements CallTransferManager.CallKickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$19(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void kickSucc(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 3941, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.callback.invoke(Long.valueOf(j));
        }
    }
}
