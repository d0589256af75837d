/*
 * Asks the Baidu location client for the device location and reports latitude and longitude, or a
 * failure message, to a LocationListener. getLocation builds, configures and starts a new client.
 * The first location delivered unregisters the listener, stops the client, and then decides
 * between success and failure.
 */
package com.cyrotec.app.plugin.common.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class LocationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the Baidu listener created by the most recent getLocation call; the callback reads
     * this field to unregister itself.
     */
    static BDLocationListener baiduListener;

    public static void getLocation(final LocationListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 7557, new Class[]{LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final LocationClient client = new LocationClient(BaseYMTApp.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 设置是否开启Gps定位
            option.setCoorType("gcj02"); // 设置坐标类型  gcj02：国测局坐标 百度
            // The client is set to locate every 1000 ms, but the callback stops it on its first
            // result.
            option.setScanSpan(1000); // 1000毫秒一次定位
            option.setNeedDeviceDirect(true);// 设置获取定位结果返回手机的当前方向信息
            client.setLocOption(option);
            baiduListener = new BDLocationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 7558, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unregistering and stopping come first, so later results do not reach this
                    // listener after it has answered.
                    if (client != null && baiduListener != null) {
                        client.unRegisterLocationListener(baiduListener);
                        client.stop();
                    }
                    if (location == null) {
                        if (listener != null) {
                            listener.onFailure("获取当前定位信息失败");
                        }
                        return;
                    }
                    // A latitude equal to Double.MIN_VALUE counts as no location and is reported
                    // with the same failure message as a null location.
                    if (location.getLatitude() == Double.MIN_VALUE) {
                        if (listener != null) {
                            listener.onFailure("获取当前定位信息失败");
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(location.getLatitude(), location.getLongitude());
                        }
                    }

                }
            };
            if (baiduListener != null) {
                client.registerLocationListener(baiduListener);
                client.start();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/LocationUtils");
            e.printStackTrace();
        }
    }

    /**
     * A null listener is allowed in getLocation and simply receives nothing.
     */
    public interface LocationListener {
        void onSuccess(Double latitude, Double longitude);

        void onFailure(String message);
    }
}
