/*
 * Forwards the address string of a location result to the JavaScript callback.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;

public class WeexUtilModule$9 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$9(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void callback(BDLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3985, new Class[]{BDLocation.class}, Void.TYPE).isSupported) return;
        // Only a non-null location with a non-empty address is reported; a null location, or a
        // null or empty address string, invokes nothing, so the JavaScript side gets no reply.
        if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
            this.callback.invoke(location.getAddrStr());
            return;
        }
    }
}
