/*
 * Like the previous callback but for addPhoneBookSubscription: on a Boolean result it ends that
 * subscription if it is still active, then passes the Boolean to the JavaScript callback.
 * onCallback casts the raw object and forwards it to handleResult.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class WeexUtilModule$5 extends SimpleEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$5(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    public void handleResult(Boolean bl) {
        if (PatchProxy.proxy(new Object[]{bl}, this, changeQuickRedirect, false, 3977, new Class[]{Boolean.class}, Void.TYPE).isSupported) return;
        // Only an active subscription is unsubscribed, and the field is cleared only after that
        // succeeds, so an already unsubscribed one stays referenced.
        if (this.module.addPhoneBookSubscription != null && !this.module.addPhoneBookSubscription.isUnsubscribed()) {
            try {
                this.module.addPhoneBookSubscription.unsubscribe();
                this.module.addPhoneBookSubscription = null;
            }
            catch (Throwable throwable) {
                // Errors are logged and swallowed so the callback below still runs.
                LocalLog.log(throwable, "com/cyrotec/app/pd/weex/module/WeexUtilModule$5");
            }
        }
        // A null callback means the result is discarded.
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
