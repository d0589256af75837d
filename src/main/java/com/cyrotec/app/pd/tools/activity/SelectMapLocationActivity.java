/*
 * Lets the user pick a location on a map and returns it to the caller. The map centers on either
 * the caller's init_lat/init_lng or a one-shot device fix. Each camera stop or my-location press
 * triggers a reverse geocode whose POIs fill the list. A selected_poi_position bus event, a search
 * result or the confirm button then settles selectedPoi. Helper listener classes share
 * package-private state with it, such as the fromMyLocation, fromListSelect, reloadAddress and
 * isListScrolling flags, the geocoder and the layout manager. The result Intent carries latitude,
 * longitude, name, detail and district.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.adapter.ChatLocationPoiAdapter;
import com.cyrotec.app.pd.tools.util.LocationShareUtil;
import com.cyrotec.app.plugin.common.adapter.rvLayoutManager.NoBugLinearLayoutManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取地理位置
 */
@PageInfo(owner = "张三", business = "jishi", pageName = "工具-位置分享选择页面", desc = "")
public class SelectMapLocationActivity extends ToolsActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys of the result Intent built in returnSelectedPoi, which also adds a literal district
     * key.
     */
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_DETAIL = "detail";
    /**
     * Request code for the search screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_SEARCH = 1;

    public NBSTraceUnit traceUnit;
    private TextureMapView mapView;
    GeoCoder geoCoder;
    private LocationClient locationClient;
    BaiduMap baiduMap;
    private UnBinder unBinder;
    ChatLocationPoiAdapter poiAdapter;
    ImageView markImage;
    RecyclerView poiRecyclerView;
    private RelativeLayout searchLayout;
    Button myLocationButton;
    /**
     * Center used by the my-location button, set by a device fix or, in initial-position mode, by
     * the given coordinates. While it is null, pressing the button only clears overlays.
     */
    private LatLng myLatLng;
    /**
     * Filled from a location fix and passed as the query parameter of the search screen.
     */
    private String city;
    /**
     * Set by a device fix, then overwritten by each reverse geocode and by a search result, and
     * returned with the selection.
     */
    String district;
    /**
     * Entry returned on confirm; it needs a non-empty name or confirming only shows a toast.
     */
    PoiInfo selectedPoi;
    /**
     * Shared with the geocode listener, which rebuilds it in place. onPoiSelected indexes it with
     * list positions from the bus, so the positions must match its order.
     */
    List<PoiInfo> poiList;
    boolean fromMyLocation; // 地图移动是否来自点击自己位置按钮（是 true 否 false）
    boolean fromListSelect;// 是否使用列表选择的（是 true 否 false）
    boolean reloadAddress;// 是否重新获取地址信息（是 true 否 false）
    /**
     * Zero means not given; onStart treats either coordinate above zero as initial-position mode.
     */
    private double initLatitude;
    private double initLongitude;
    boolean isListScrolling;
    /**
     * Locked before each reverse geocode request and unlocked by the geocode listener.
     */
    NoBugLinearLayoutManager layoutManager;
    private BDLocationListener myLocationListener; // 用于自己位置回调
    private BDLocationListener cityLocationListener; // 用于城市获取回调
    private boolean hasStarted;// 防止重新进来时再次重复请求定位
    private static String EXTRA_SHOW_NO_ADDRESS = "is_show_no_address";

    @Override
    public void onCreate(Bundle arg0) {
        // Each method starts with this guard: when an installed patch handles the call,
        // isSupported is true and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2594, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(arg0);
        setContentView(R.layout.ymt_activity_selected_map_location);
        // Read before any geocode can run, because the geocode listener uses it to decide whether
        // index 0 is the placeholder.
        showNoAddress = getIntent().getBooleanExtra(EXTRA_SHOW_NO_ADDRESS, false);
        // Subscribes this activity to POI selection events; the UnBinder is released in onDestroy.
        unBinder = RxEvents.getInstance().binding(this);

        // Order matters: poiList must exist before geocode results arrive, and the views and
        // baiduMap before the map listeners attach to them.
        initPoiList();
        initViews();
        initLocationClient();
        initMapListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 显示不显示地址按钮
     */
    boolean showNoAddress = false;
    /**
     * Cleared in initial-position mode so a later onStart does not ask for the device location.
     */
    private boolean locateSelf = true;

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2595, new Class[0], void.class).isSupported) {
            return;
        }
        markImage = findViewById(R.id.iv_mark);
        searchLayout = findViewById(R.id.rl_search);
        poiRecyclerView = findViewById(R.id.rv_pois);
        myLocationButton = findViewById(R.id.btn_to_mark);
        mapView = findViewById(R.id.tmp_at_selected_map_location);

        String bnt_txt = getIntent().getStringExtra("btn_txt");
        if (TextUtils.isEmpty(bnt_txt)) {
            getRightBtn().setText("确定");
        } else {
            getRightBtn().setText(bnt_txt);
        }

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitleText("位置");
        } else {
            setTitleText(title);
        }

        // A missing or unparsable value leaves the coordinate at zero, which onStart reads as not
        // given. The parse failure is only logged.
        String lat = getIntent().getStringExtra("init_lat");
        if (!TextUtils.isEmpty(lat)) {
            try {
                initLatitude = Double.parseDouble(lat);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SelectMapLocationActivity");
                e.printStackTrace();
            }
        }
        String lng = getIntent().getStringExtra("init_lng");
        if (!TextUtils.isEmpty(lng)) {
            try {
                initLongitude = Double.parseDouble(lng);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SelectMapLocationActivity");
                e.printStackTrace();
            }
        }

        getRightBtn().setOnClickListener(v -> confirmSelection(v));

        searchLayout.setOnClickListener(v -> openSearch(v));

        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        UiSettings settings = baiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setOverlookingGesturesEnabled(false);

        myLocationButton.setOnClickListener(v -> confirmLocation(v));

        layoutManager = new NoBugLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        poiRecyclerView.setLayoutManager(layoutManager);
        poiAdapter = new ChatLocationPoiAdapter(this);
        poiRecyclerView.setAdapter(poiAdapter);
        poiRecyclerView.addOnScrollListener(new SelectMapLocationActivity$1(this));
    }

    //确定按钮点击
    private void confirmSelection(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2613, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        returnSelectedPoi();
    }

    //打开搜索页面
    private void openSearch(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2612, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The current city scopes the search; the result comes back through onActivityResult with
        // REQUEST_CODE_SEARCH.
        PluginWorkHelper.jumpForResult("location_search?city=" + city, REQUEST_CODE_SEARCH);
    }

    //自己位置按钮点击
    private void confirmLocation(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2611, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Ignored while the list is moving, the same guard the map-status listener uses.
        if (isListScrolling) {
            return;
        }
        // The flag is set even when myLatLng is null, and then stays set until the next camera
        // stop.
        fromMyLocation = true;
        baiduMap.clear(); //清除所有覆盖物，添加一个位置覆盖物
        if (myLatLng == null) {
            return;
        }
        // The resulting camera stop sees fromMyLocation, so it skips the image bounce and marks
        // the button selected.
        LocationShareUtil.moveToLocation(baiduMap, myLatLng, false);
        layoutManager.setScrollEnabled(false);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
    }

    //返回选择的位置
    private void returnSelectedPoi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2596, new Class[0], void.class).isSupported) {
            return;
        }

        // A blank name means no geocode or search has filled the selection yet, so a toast is
        // shown and the screen stays open.
        if (selectedPoi != null && !TextUtils.isEmpty(selectedPoi.name)) {
            Intent retIntent = new Intent();
            // Choosing the placeholder row returns latitude 0, longitude 0, the placeholder name
            // and an empty detail.
            retIntent.putExtra(EXTRA_LATITUDE, selectedPoi.location.latitude);
            retIntent.putExtra(EXTRA_LONGITUDE, selectedPoi.location.longitude);
            retIntent.putExtra(EXTRA_ADDRESS, selectedPoi.name);
            retIntent.putExtra(EXTRA_DETAIL, selectedPoi.address);
            retIntent.putExtra("district", district);
            setResult(RESULT_OK, retIntent);
            finish();
        } else {
            ToastUtil.show("获取地理位置失败 !");
        }
    }

    /**
     * 初始化poi列表
     */
    private void initPoiList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2597, new Class[0], void.class).isSupported) {
            return;
        }
        poiList = new ArrayList<>();
    }

    /**
     * 初始化百度定位客户端
     */
    private void initLocationClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2598, new Class[0], void.class).isSupported) {
            return;
        }
        // Failures while building the client are logged and not rethrown.
        try {
            //设置定位服务
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(BaseYMTApp.getContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("gcj02"); // 设置坐标类型
            option.setScanSpan(0);    // 0 仅定位一次
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);

            // Both listeners share one client: myLocationListener recenters the map and geocodes,
            // while cityLocationListener only records the city.
            myLocationListener = location -> onMyLocationReceived(location);

            cityLocationListener = location -> onCityLocationReceived(location);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SelectMapLocationActivity");
            e.printStackTrace();
        }
    }

    //自己位置获取
    private void onMyLocationReceived(BDLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 2610,
                new Class[]{BDLocation.class}, void.class).isSupported) {
            return;
        }
        if (location == null) {
            return;
        }
        // Direction comes from the fix, whereas onStart uses 0 for given coordinates.
        MyLocationData data = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .direction(location.getDirection())
                .build();

        baiduMap.setMyLocationData(data);
        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LocationShareUtil.moveToLocation(baiduMap, myLatLng, true);

        layoutManager.setScrollEnabled(false);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));

        // The fix also supplies the city for searching and an initial district, which the geocode
        // result later overwrites.
        city = location.getCity();
        district = location.getDistrict();
    }

    //城市位置获取
    private void onCityLocationReceived(BDLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 2609,
                new Class[]{BDLocation.class}, void.class).isSupported) {
            return;
        }
        if (location == null) {
            return;
        }
        // Only the city is taken; the map stays on the given coordinates.
        city = location.getCity();
    }

    /**
     * 地图监听初始化
     */
    private void initMapListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2599, new Class[0], void.class).isSupported) {
            return;
        }
        baiduMap.setOnMapStatusChangeListener(new SelectMapLocationActivity$2(this));

        // The geocoder serves every reverse geocode request; it exists before onStart starts
        // locating and is destroyed in onDestroy.
        geoCoder = GeoCoder.newInstance();
        // poi列表获取结果回调
        geoCoder.setOnGetGeoCodeResultListener(new SelectMapLocationActivity$3(this));
    }

    /**
     * Called by the bus listener with a list position, which must be a valid index into poiList.
     * Setting fromListSelect makes the next camera stop skip the re-geocode and the image bounce,
     * so the list is not rebuilt. The placeholder row at index 0 selects "no address" without
     * moving the map; any other row adds a marker there and moves the map to it.
     */
    public void onPoiSelected(Integer position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2600, new Class[]{Integer.class},
                void.class).isSupported) {
            return;
        }
        fromListSelect = true;
        selectedPoi = poiList.get(position);
        if (showNoAddress && position == 0) {

        } else {
            LocationShareUtil.addMarker(baiduMap, selectedPoi.location, R.drawable.location_point);
            LocationShareUtil.moveToLocation(baiduMap, selectedPoi.location, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 2601, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces the selection and is returned at once, without a confirm on
        // this screen.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            //搜索结果从这里带回
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("name");
            String detail = data.getStringExtra("address");
            LatLng latLng = new LatLng(latitude, longitude);
            district = data.getStringExtra("district");
            if (selectedPoi == null) {
                selectedPoi = new PoiInfo();
            }
            selectedPoi.location = latLng;
            selectedPoi.address = detail;
            selectedPoi.name = address;
            returnSelectedPoi();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2602, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // On later starts, such as returning from the search screen, this only re-enables the
        // location layer. When locating the device with no fix yet, it also asks again. The map
        // and list keep their state.
        if (hasStarted) {
            if (!reloadAddress) {
                baiduMap.setMyLocationEnabled(true);
                if (locateSelf && myLatLng == null) {
                    startLocationUpdates();
                }
            }
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        hasStarted = true;
        // For example, init_lat 30.5 with init_lng 0 counts as given, while 0 and 0, or two
        // negative values, fall through to locating the device.
        if (initLatitude > 0 || initLongitude > 0) {   //定位到指定经纬度位置
            if (!reloadAddress) {
                locateSelf = false;
                this.myLatLng = new LatLng(initLatitude, initLongitude);
                if (selectedPoi == null) {
                    selectedPoi = new PoiInfo();
                }
                selectedPoi.location = myLatLng;
                // The blank name keeps confirm from returning until the geocode result replaces
                // selectedPoi.
                selectedPoi.name = "";
                selectedPoi.address = "";
                MyLocationData data = new MyLocationData.Builder()
                        .latitude(initLatitude)
                        .longitude(initLongitude)
                        .direction(0)
                        .build();

                baiduMap.setMyLocationData(data);
                LocationShareUtil.moveToLocation(baiduMap, myLatLng, true);
                layoutManager.setScrollEnabled(false);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
                // The device is still located, but only to learn the city for searching.
                startCityLocation();

            }

        } else {
            if (!reloadAddress) {
                // With no given coordinates, the first start asks for a one-shot device fix that
                // recenters the map.
                startLocationUpdates();
            }
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void startCityLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2603, new Class[0], void.class).isSupported) {
            return;
        }
        baiduMap.setMyLocationEnabled(true);
        locationClient.registerLocationListener(cityLocationListener);
        locationClient.start();

    }

    private void startLocationUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2604, new Class[0], void.class).isSupported) {
            return;
        }
        baiduMap.setMyLocationEnabled(true);
        // Which listener is registered on the shared client decides whether a fix moves the map or
        // only sets the city.
        locationClient.registerLocationListener(myLocationListener);
        locationClient.start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2605, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The map view's resume, pause and destroy calls are forwarded from the matching activity
        // callbacks.
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2606, new Class[0], void.class).isSupported) {
            return;
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2607, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        // After the first onStart, onStart locates again only while no device fix has arrived.
        // cityLocationListener is registered only in initial-position mode, so it is
        // unregistered only then.
        if (!reloadAddress) {
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient.stop();
            // The location layer is turned off while hidden and turned back on in onStart.
            baiduMap.setMyLocationEnabled(false);
            if (initLatitude > 0 || initLongitude > 0) {
                locationClient.unRegisterLocationListener(cityLocationListener);
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0], void.class).isSupported) {
            return;
        }
        // unbind ends the bus subscription made in onCreate.
        mapView.onDestroy();
        geoCoder.destroy();
        unBinder.unbind();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 2615, new Class[]{int.class, KeyEvent.class}, boolean.class);
        // A patch may supply the return value; otherwise default key handling runs.
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2614, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
