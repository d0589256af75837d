/*
 * Completes an is-focus query that WeexUtilModule started. The event result is cast to Boolean,
 * and the module's isFocusSubscription is unsubscribed and set to null. The same Boolean is then
 * passed to the JavaScript callback, so the module no longer holds the subscription by the time
 * JavaScript sees the answer.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class WeexUtilModule$10 extends SimpleEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$10(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onCallback(Object result) {
        // A non-Boolean result throws ClassCastException here, while null passes through and
        // reaches JavaScript as null.
        complete((Boolean) result);
    }

    public void complete(Boolean bool) {
        if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 3929, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            // If unsubscribe throws, the null assignment is skipped and the error is logged, but
            // the callback below still runs.
            try {
                if (this.module.isFocusSubscription != null) {
                    this.module.isFocusSubscription.unsubscribe();
                }
                this.module.isFocusSubscription = null;
            } catch (Throwable th) {
                LocalLog.log(th, "com/cyrotec/app/pd/weex/module/WeexUtilModule$10");
            }
            // Without a callback the subscription is still released, and only the reply is
            // dropped.
            if (this.callback != null) {
                this.callback.invoke(bool);
            }
        }
    }
}
