/*
 * Receives a Boolean result through SimpleEventCallback, releases the owning module's
 * CheckPhoneBookSubscription, then hands the Boolean to the JavaScript callback. onCallback casts
 * the raw object and delegates to handleResult.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class WeexUtilModule$4 extends SimpleEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$4(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    public void handleResult(Boolean bl) {
        // When a registered patch handles the call, isSupported is true and the original body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{bl}, this, changeQuickRedirect, false, 3976, new Class[]{Boolean.class}, Void.TYPE).isSupported) return;
        // The subscription is dropped before the result is reported, so the module keeps no
        // reference to it; any error is logged and does not stop the callback.
        try {
            if (this.module.CheckPhoneBookSubscription != null) {
                this.module.CheckPhoneBookSubscription.unsubscribe();
            }
            this.module.CheckPhoneBookSubscription = null;
        }
        catch (Throwable throwable) {
            LocalLog.log(throwable, "com/cyrotec/app/pd/weex/module/WeexUtilModule$4");
        }
        // With a null callback the result is discarded.
        if (this.callback != null) {
            this.callback.invoke(bl);
            return;
        }
    }

    @Override
    public void onCallback(Object object) {
        this.handleResult((Boolean)object);
    }
}
