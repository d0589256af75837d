/*
 * Keeps a static registry mapping an event name to a Weex JavaScript callback. Scripts register or
 * remove callbacks by name; native code calls preformJsCallback to push a value to the callback
 * for a name, and clearJsCallback to empty the registry. Because the map is static, registrations
 * outlive any single module instance and are shared by every instance.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class YMTEventModule extends WXModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CALLBACK_LOGIN_CHANGE = "login_status";
    /**
     * A plain HashMap without locking; it holds at most one callback per name.
     */
    private static final Map<String, JSCallback> mCallBacks = new HashMap<String, JSCallback>();

    @JSMethod
    public void registerEvent(String string, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{string, callback}, this, changeQuickRedirect, false, 3993, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) return;
        // Registering the same name again replaces the earlier callback.
        mCallBacks.put(string, callback);
    }

    @JSMethod
    public void unRegisterEvent(String string) {
        if (PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 3994, new Class[]{String.class}, Void.TYPE).isSupported) return;
        mCallBacks.remove(string);
    }

    public static boolean preformJsCallback(String string, Object object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string, object}, null, changeQuickRedirect, true, 3995, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        // Returns true only when a callback is registered under the name; invokeAndKeepAlive keeps
        // the Weex callback usable, so the same registration fires again on later events.
        if (mCallBacks.get(string) != null) {
            mCallBacks.get(string).invokeAndKeepAlive(object);
            return true;
        }
        // false tells the caller that no script is listening for this name.
        return false;
    }

    public static void clearJsCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3996, new Class[0], Void.TYPE).isSupported) return;
        // Drops every registration, so later preformJsCallback calls return false until scripts
        // register again.
        mCallBacks.clear();
    }
}
