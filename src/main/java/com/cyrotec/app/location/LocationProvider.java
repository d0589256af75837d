/*
 * Wraps the Baidu location client: each public locate method builds a fresh LocationClient,
 * registers the single inner listener, applies an option set, starts the client and requests a
 * fix. Each result goes to MyLocationListenner, which may save the coordinates, city and province
 * through the app's user info provider. It then hands the location to the latest GetLocCallBack
 * and stops the client if stopAfterCallback was set. The static shouldSaveLocation flag is shared
 * by all instances and is reset to true after every non-null result.
 */
package com.cyrotec.app.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class LocationProvider {
    /**
     * 收到定位结果时是否保存位置信息，只对下一次结果生效
     */
    public static boolean shouldSaveLocation = true;
    /**
     * Replaced by a new client on each locate call; stopLocation and the listener always act on
     * the most recent one.
     */
    public LocationClient locationClient = null;
    public MyLocationListenner locationListener = new MyLocationListenner();
    public TextView locationTextView;
    protected static final String TAG = "devuser";
    /**
     * Holds only the callback from the latest locate call; an earlier caller stops receiving
     * results once another call replaces it.
     */
    private GetLocCallBack callBack;
    /**
     * 收到定位结果后是否停止定位
     */
    private boolean stopAfterCallback = false;

    public interface GetLocCallBack {
        void callback(BDLocation location);
    }

    public LocationProvider() {
        // Runs before any locate method can construct a LocationClient on this instance.
        LocationClient.setAgreePrivacy(true);
    }

    public void requestLocation(Context context, LocationProvider.GetLocCallBack callBack) {
        this.callBack = callBack;
        try {
            // 定位初始化
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(locationListener);
            applyDefaultLocOption();
            if (!locationClient.isStarted())
                locationClient.start();

            // 启动后再确认一次客户端状态
            if (null != locationClient && locationClient.isStarted()) {
                locationClient.requestLocation();
            } else
                Log.d(TAG, "locClient is null or not started");
            // Makes the listener stop the client after the first result it receives.
            stopAfterCallback = true;
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/location/LocationProvider");
            e.printStackTrace();
        }
    }

    public void locateOnce(Context context, LocationProvider.GetLocCallBack callBack) {
        try {
            this.callBack = callBack;
            // Suppresses saving for the next non-null result only; the listener sets the flag back
            // to true after handling it.
            LocationProvider.shouldSaveLocation = false;
            // 定位初始化
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(locationListener);
            applyLocOption();
            if (!locationClient.isStarted())
                locationClient.start();

            if (null != locationClient && locationClient.isStarted()) {
                locationClient.requestLocation();
            } else
                Log.d(TAG, "locClient is null or not started");

            stopAfterCallback = true;

        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/location/LocationProvider");
            e.printStackTrace();
        }
    }

    private void applyLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 设置坐标类型
        option.setScanSpan(1);// 设置发起定位请求的间隔
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI信息列表
        locationClient.setLocOption(option);
    }

    /**
     * 按 interval ms 的间隔定位，间隔不足5000ms时按5000ms
     *
     * @param context
     * @param callBack
     * @param interval
     */
    public void locateWithInterval(Context context, LocationProvider.GetLocCallBack callBack, int interval) {
        try {
            this.callBack = callBack;
            // 定位初始化
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(locationListener);
            // Clamps the span to at least 5000 ms: 3000 gives 5000, 5000 gives 5000, 8000 stays
            // 8000.
            if (interval > 5000) {
                applyScanSpan(interval);
            } else {
                applyScanSpan(5000);
            }
            // Unlike the other locate methods, this leaves stopAfterCallback as it is, so on a
            // fresh instance results keep arriving until stopLocation is called.
            if (!locationClient.isStarted())
                locationClient.start();

            if (null != locationClient && locationClient.isStarted()) {
                locationClient.requestLocation();
            } else
                Log.d(TAG, "locClient is null or not started");
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/location/LocationProvider");
            e.printStackTrace();
        }
    }

    /**
     * Needs a prior locate call, since locationClient is null until one of them has run.
     */
    public void stopLocation() {
        locationClient.unRegisterLocationListener(locationListener);
        if (locationClient.isStarted())
            locationClient.stop();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location skips saving and leaves shouldSaveLocation unchanged, but it is
            // still passed to the callback below.
            if (location != null) {
                LogUtil.error("百度定位结果----" + location.getAddrStr());
                if (shouldSaveLocation) {
                    saveLocationInfo(location);
                }
                LocationProvider.shouldSaveLocation = true;
            }
            if (callBack != null) {
                callBack.callback(location);
            }
            if (stopAfterCallback) {
                locationClient.stop();
            }
        }

        private void saveLocationInfo(BDLocation location) {
            // Any latitude or longitude below 1e-8, negatives included, is stored as 0d; for
            // example, 0.0 stays 0 and 39.9 is kept as is.
            double latitude = (location.getLatitude() < 1e-8) ? 0d : location.getLatitude();
            double longitude = (location.getLongitude() < 1e-8) ? 0d : location.getLongitude();
            BaseYMTApp.getApp().getUserInfoProvider().saveLocation(latitude, longitude);
            // An empty or null city or province is stored as an empty string rather than null.
            BaseYMTApp.getApp().getUserInfoProvider().setCity(TextUtils.isEmpty(location.getCity()) ? "" : location.getCity());
            BaseYMTApp.getApp().getUserInfoProvider().setProvince(TextUtils.isEmpty(location.getProvince()) ? "" : location.getProvince());
        }

        public void notifyLocation(BDLocation location) {

        }

    }

    /**
     * Sets the same options as applyLocOption.
     */
    private void applyDefaultLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 设置坐标类型
        option.setScanSpan(1);// 设置发起定位请求的间隔
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI信息列表
        locationClient.setLocOption(option);
    }

    private void applyScanSpan(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 设置坐标类型
        option.setScanSpan(scanSpan);// 设置发起定位请求的间隔时间
        // Only the interval path turns off cached fixes, so each periodic result comes from a new
        // locate attempt.
        option.disableCache(true);// 禁止启用缓存定位
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI信息列表
        locationClient.setLocOption(option);
    }
}
