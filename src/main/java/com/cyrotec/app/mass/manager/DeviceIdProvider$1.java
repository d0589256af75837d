/*
 * Wraps a caller's callback so that a result is published to DeviceIdProvider. The map is stored
 * in deviceIds, and readyLatch is released to wake threads blocked in getDeviceIds. The map is
 * then forwarded through dispatchDeviceIds. Results arriving after callbackDispatched is set are
 * ignored.
 */
package com.cyrotec.app.mass.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;

import java.util.Map;

public final class DeviceIdProvider$1 implements IDeviceInfoProvider.GetDeviceIdCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final IDeviceInfoProvider.GetDeviceIdCallback wrappedCallback;

    DeviceIdProvider$1(IDeviceInfoProvider.GetDeviceIdCallback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public void getDeviceIdSuccess(Map<String, String> devids) {
        if (PatchProxy.proxy(new Object[]{devids}, this, changeQuickRedirect, false, 1227, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceIdProvider.callbackDispatched) {
            return;
        }
        DeviceIdProvider.deviceIds = devids;
        DeviceIdProvider.readyLatch.countDown();
        DeviceIdProvider.dispatchDeviceIds(devids, this.wrappedCallback);
    }
}
