/*
 * Shows one location, passed in as intent extras, on a Baidu map, and lets the user open it in an
 * external map app. createIntent packs the address, the detail and the coordinates as string
 * extras, and onCreate parses them back. onCreate then fills the two text views, centres the map
 * on the point, adds a marker and builds a location client. The client's listener keeps replacing
 * currentLatLng with the device's own fixes. onStart and onStop start and stop that client as a
 * pair, and the MapView gets resume, pause and destroy from the matching callbacks. Each method
 * asks PatchProxy first and returns early, with the patch's result where a value is expected, when
 * the call is reported as supported.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.util.LocationShareUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ApkUtils;

/**
 * 地图位置展示页面
 */
@PageInfo(pageName = "工具-地图位置展示页面", desc = "", business = "jishi", owner = "李明")
public class ShowLocationMapActivity extends ToolsActivity {

    /**
     * Static hook that every PatchProxy call in this class passes along.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initPageViews; onCreate, the click handlers, the listener and the lifecycle
     * callbacks all use it, so it must be set before any of them run.
     */
    BaiduMap baiduMap;
    MapView mapView;
    /**
     * Starts as the passed location and is replaced by each device fix. The button wired in
     * initPageViews moves the camera to whatever this holds at the time of the tap.
     */
    LatLng currentLatLng;
    /**
     * Set once in onCreate and never reassigned, so the recenter action always returns to the
     * point the page was opened with.
     */
    private LatLng initialLatLng;
    private RelativeLayout recenterLayout;
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private TextView addressText;
    private TextView detailText;
    /**
     * With longitude, this is parsed from the extras and sent to the external map app; location
     * fixes never change it, so navigation always targets the passed point.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * When null or empty, initPageViews hides its text view instead of leaving a blank row.
     */
    private String detail;
    private ImageView navigateButton;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstance) {
        if (PatchProxy.proxy(new Object[]{savedInstance}, this, changeQuickRedirect, false, 2664, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end closes it, so
        // the measured span covers the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_show_location_map);

        //设置白底黑字
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        StatusbarColorUtils.setStatusBarTextColor(this, true);

        Intent intent = getIntent();

        // createIntent stores coordinates as strings, so 30.5 arrives as "30.5" and parses back to
        // 30.5. A string that is not a number is logged, and latitude keeps its default 0.0
        // instead of ending the page.
        String latitudeStr = intent.getStringExtra("latitude");
        try {
            latitude = Double.parseDouble(latitudeStr);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
            e.printStackTrace();
        }
        String longitudeStr = intent.getStringExtra("longitude");
        try {
            longitude = Double.parseDouble(longitudeStr);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
            e.printStackTrace();
        }
        // Two separate objects with the same values: later fixes assign a new LatLng to
        // currentLatLng and leave initialLatLng alone.
        currentLatLng = new LatLng(latitude, longitude);
        initialLatLng = new LatLng(latitude, longitude);
        // Read before initPageViews, which puts these strings into the text views.
        address = intent.getStringExtra("address");
        detail = intent.getStringExtra("detail");

        // Must come before the map calls below, because it is the method that assigns baiduMap.
        initPageViews();

        LocationShareUtil.moveToLocation(baiduMap, currentLatLng, true);

        // The marker goes at the passed point; later fixes swap in a new LatLng object rather than
        // changing this one.
        LocationShareUtil.addMarker(baiduMap, currentLatLng, R.drawable.me_location);
        //定位
        initLocationClient();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the views, turns off the zoom controls, compass and overlooking gestures, fills the
     * two text views and wires three click handlers.
     */
    private void initPageViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2665, new Class[0], void.class).isSupported) {
            return;
        }
        setTitleText("位置");
        mapView = findViewById(R.id.mapView);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        UiSettings uiSettings = baiduMap.getUiSettings();
        //关闭指南针
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);  //俯视关闭

        baiduMap = mapView.getMap();

        addressText = findViewById(R.id.tv_address);
        addressText.setText(address);

        detailText = findViewById(R.id.tv_address_detail);
        // TextUtils.isEmpty treats null and "" alike, so a missing detail extra also hides the
        // view.
        if (!TextUtils.isEmpty(detail)) {
            detailText.setText(detail);
        } else {
            detailText.setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.bt_show_friends_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2678, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/pd/tools/activity/ShowLocationMapActivity$1");
                // Goes to currentLatLng, which is the passed location until the first fix arrives
                // and the device's latest fix after that.
                LocationShareUtil.moveToLocation(baiduMap, currentLatLng, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        navigateButton = findViewById(R.id.iv_navigate);
        // Method references send taps to onNavigateClick and recenterToOrigin, which record the
        // click and then check PatchProxy.
        navigateButton.setOnClickListener(this::onNavigateClick);

        recenterLayout = findViewById(R.id.rl_recenter);
        recenterLayout.setOnClickListener(this::recenterToOrigin);
    }

    private void onNavigateClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2675, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // All navigation logic, including the choice of map app, lives in openNavigationApp.
        openNavigationApp();
    }

    private void recenterToOrigin(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2674, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // 重置地图位置到原始经纬度
        LocationShareUtil.moveToLocation(baiduMap, initialLatLng, true);
    }

    /**
     * Only builds and configures the client and its listener; nothing is requested until onStart
     * registers the listener and calls start. Any exception here is logged and swallowed.
     */
    private void initLocationClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2666, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            com.baidu.location.LocationClient.setAgreePrivacy(true);
            // Built from the application context rather than from this activity.
            locationClient = new LocationClient(BaseYMTApp.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("gcj02");            //设置坐标类型，返回经纬度为gcj-02国测局经纬度坐标系
            // A scan span of 1000 ms asks for a fix about once a second while the client runs, and
            // each fix reaches onReceiveLocation.
            option.setScanSpan(1000);
            // Device direction is requested so that getDirection can set the heading of the
            // my-location icon below.
            option.setNeedDeviceDirect(true);
            locationClient.setLocOption(option);
            locationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (PatchProxy.proxy(new Object[]{bdLocation}, this, changeQuickRedirect, false, 2679,
                            new Class[]{BDLocation.class}, void.class).isSupported) {
                        return;
                    }
                    // A null fix, or no bound map view, ends the callback without touching the
                    // map.
                    if (bdLocation == null || mapView == null) {
                        return;
                    } else {
                        // Only the camera target for the button changes; the latitude and
                        // longitude fields used for navigation stay as passed.
                        currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        //构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .direction(bdLocation.getDirection())
                                .latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude())
                                .build();

                        //设置定位数据
                        baiduMap.setMyLocationData(locData);

                        //设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
                        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                        // The configuration is rebuilt and applied on every fix rather than once.
                        baiduMap.setMyLocationConfiguration(config);
                    }
                }
            };
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2667, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // The listener is registered before start so the first fix reaches it. The my-location
        // layer is on only between here and onStop.
        locationClient.registerLocationListener(locationListener);
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2668, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // The MapView gets the matching lifecycle call here, in onPause and in onDestroy.
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2669, new Class[0], void.class).isSupported) {
            return;
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2670, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // Reverses onStart. Unregistering before stop and before the layer is turned off means no
        // late fix can set location data on a disabled layer.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2671, new Class[0], void.class).isSupported) {
            return;
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Being static, this passes null as the PatchProxy target and returns the patch's intent when
     * one handles the call. Otherwise the coordinates become strings, for example 114.3 becomes
     * "114.3", which onCreate parses back.
     */
    public static Intent createIntent(String address, String detail, double latitude, double longitude) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{address, detail, new Double(latitude), new Double(longitude)}, null,
                changeQuickRedirect, true, 2672, new Class[]{String.class, String.class, double.class, double.class},
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(ShowLocationMapActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("detail", detail);
        intent.putExtra("latitude", "" + latitude);
        intent.putExtra("longitude", "" + longitude);
        return intent;
    }

    //打开第三方地图导航
    private void openNavigationApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], void.class).isSupported) {
            return;
        }
        // The click is tracked before any app check, so it is counted even when no map app is
        // installed.
        StatServiceUtil.trackEvent("native_chat_page", "click", "location_guide", "", "");
        // Packages are checked in a fixed order and only the first installed one is launched. If
        // launching it throws, the catch shows a toast and no later app is tried.
        if (ApkUtils.isAppInstalled(this, "com.autonavi.minimap")) {
            try {
                // Uses the stored destination, not the device's fix. setPackage pins the view
                // intent to the package just checked.
                Uri gaode = Uri.parse("androidamap://viewMap?sourceApplication=com.cyrotec.app.mass" + "&poiname=" + address + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
                Intent intent = new Intent(Intent.ACTION_VIEW, gaode);
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("高德地图打开异常");
            }
        } else if (ApkUtils.isAppInstalled(this, "com.baidu.BaiduMap")) {
            try {
                // 地址需编码，避免其中的字符改写 intent 参数
                String url = "intent://map/marker?coord_type=gcj02" + "&location=" + latitude + "," + longitude + "&title=地理位置&content=" + Uri.encode(address) + "&src=com.cyrotec.app.mass#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                Intent baiduIntent = Intent.getIntent(url);
                startActivity(baiduIntent);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("百度地图打开异常");
            }
        } else if (ApkUtils.isAppInstalled(this, "com.tencent.map")) {
            try {
                String qqUri = "qqmap://map/marker?coord_type=2&marker=coord:" + latitude + "," + longitude + ";title:地理位置;addr:" + address;
                // Unlike the first branch, no package is set, so the system resolves the qqmap
                // scheme.
                Intent tencentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUri));
                startActivity(tencentIntent);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("腾讯地图打开异常");
            }
        } else {
            // Reached only when none of the three packages is installed.
            ToastUtil.show("没有检测到相应地图应用，请安装百度地图查看！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 2677, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Apart from the patch hook, key handling is left entirely to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2676, new Class[0], void.class).isSupported) {
            return;
        }
        // Restart instrumentation brackets the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
