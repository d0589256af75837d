/*
 * Coordinates the asynchronous device-id lookup with blocking readers. requestDeviceId starts a
 * DeviceIdentifier, whose result (through DeviceIdProvider$1) fills deviceIds and opens
 * readyLatch. getDeviceIds waits on that latch. If no result arrives, it falls back to a map with
 * blank ids plus the device code.
 */
package com.cyrotec.app.mass.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceIdProvider {
    private static final String LOG_TAG = "DeviceIdProvider";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 获取deviceId最长需要等5s
     */
    private static final long DEVICE_ID_TIMEOUT_SECONDS = 5L;
    static volatile Map<String, String> deviceIds;
    /**
     * signed the device id setup done
     */
    static final CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Set only after the wrapped callback returns; if the callback throws, the flag stays false.
     */
    static volatile boolean callbackDispatched;

    public static Map<String, String> getDeviceIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1224, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Blocks the calling thread for up to five seconds while no result exists. The latch is
        // counted down once, so later waits return immediately.
        if (deviceIds == null) {
            try {
                if (!readyLatch.await(DEVICE_ID_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    Trace.info(LOG_TAG, "get getDeviceId timeout,generate it", "com/ymt360/app/mass/manager/DeviceIdProvider");
                    deviceIds = DeviceIdentifier.buildResultMap("", "", "");
                }
            } catch (InterruptedException e) {
                LocalLog.log(e, "com/ymt360/app/mass/manager/DeviceIdProvider");
                e.printStackTrace();
            }
        }
        // Covers the interrupt path, where no fallback was set above, so this method never returns
        // null.
        if (deviceIds == null) {
            deviceIds = DeviceIdentifier.buildResultMap("", "", "");
        }
        return deviceIds;
    }

    public static void requestDeviceId(final IDeviceInfoProvider.GetDeviceIdCallback callback){
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 1225, new Class[]{IDeviceInfoProvider.GetDeviceIdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // start runs under the class lock, so its synchronous part cannot interleave with
        // dispatchDeviceIds.
        synchronized (DeviceIdProvider.class) {
            new DeviceIdentifier(new DeviceIdProvider$1(callback)).start();
        }
    }

    static void dispatchDeviceIds(Map<String,String> devids,IDeviceInfoProvider.GetDeviceIdCallback callback){
        if (PatchProxy.proxy(new Object[]{devids, callback}, null, changeQuickRedirect, true, 1226, new Class[]{Map.class, IDeviceInfoProvider.GetDeviceIdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (DeviceIdProvider.class) {
            if(callback != null)callback.getDeviceIdSuccess(devids);
            callbackDispatched = true;
        }
    }
}
