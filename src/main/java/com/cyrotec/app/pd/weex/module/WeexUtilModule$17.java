/*
 * Receives one location fix from a LocationProvider that the module started, stops that provider
 * straight away, and forwards only the fix's address to JavaScript. The provider is passed in so
 * that this one-shot request can shut itself down.
 */
package com.cyrotec.app.pd.weex.module;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;

public class WeexUtilModule$17 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final LocationProvider provider;
    final WeexUtilModule module;

    WeexUtilModule$17(WeexUtilModule module, LocationProvider locationProvider, JSCallback callback) {
        this.module = module;
        this.provider = locationProvider;
        this.callback = callback;
    }

    @Override
    public void callback(BDLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3939, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            // The provider is stopped before the null checks, so it is released even when the fix
            // arrives with no usable address.
            this.provider.stopLocation();
            // A null location or null address means the callback is never invoked.
            if (location != null && location.getAddress() != null) {
                this.callback.invoke(location.getAddress());
            }
        }
    }
}
