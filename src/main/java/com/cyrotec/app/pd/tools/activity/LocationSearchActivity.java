/*
 * Screen where the user types a place name and picks a point of interest; the screen then returns
 * that place's coordinates and address to its caller. The city comes from the launching intent or
 * from a city picker result. Every keystroke runs a fresh city-scoped search, and
 * LocationSearchActivity$2 writes the results into poiList and poiAdapter. Both the confirm button
 * and an Integer event from the event binder lead to selectPoi, which sets the result and
 * finishes. Each named method consults the patch proxy near its start and skips its body when the
 * proxy handles the call.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.adapter.LocationPoiAdapter;
import com.cyrotec.app.plugin.common.adapter.rvLayoutManager.NoBugLinearLayoutManager;
import com.cyrotec.app.plugin.common.apiEntity.LocationEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageInfo;

import java.util.List;

@PageInfo(pageName = "工具-地图位置搜索",desc = "",business = "jishi",owner = "王小明")
public class LocationSearchActivity extends ToolsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the city picker; onActivityResult acts only when this code arrives together
     * with result code 1.
     */
    private static final int REQUEST_CODE_SELECT_LOCATION = 2;
    /**
     * Set in initPageViews before the confirm listener that uses it is attached.
     */
    private InputMethodManager inputMethodManager;

    private TextView backButton;
    EditText searchInput;
    ImageView clearButton;
    Button confirmButton;
    private RecyclerView poiRecyclerView;
    private TextView cityLabel;

    /**
     * Shared with LocationSearchActivity$2, which replaces it with each non-empty search result;
     * it is null until the first such result arrives.
     */
    List<PoiInfo> poiList;
    LocationPoiAdapter poiAdapter;
    /**
     * Holds the event subscription created in onCreate and is released in onDestroy.
     */
    private UnBinder eventBinder;
    /**
     * May be null when the launching intent has no city extra; it is passed unchanged into each
     * search.
     */
    private String city;
    /**
     * Only one searcher exists at a time, because searchPoi destroys the old one before creating a
     * new one.
     */
    private PoiSearch poiSearch;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2494, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ymt_360_activity_location_search);
        // Bound before the views exist; an early selection event does no harm because selectPoi
        // returns while poiList is null.
        eventBinder = RxEvents.getInstance().binding(this);

        // Must run before initPageViews, which reads city to fill the label.
        readCityFromIntent();
        initPageViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readCityFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2495, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        city = intent.getStringExtra("city");

        // A name longer than one character that ends with the city suffix loses that last
        // character, so a three-character name becomes two; a name that is only the suffix is
        // kept.
        if(null != city && !TextUtils.isEmpty(city) && city.length()>1 &&city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
    }

    private void initPageViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2496, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        backButton = (TextView) findViewById(R.id.tv_msg_cancel);
        searchInput = (EditText) findViewById(R.id.et_map_loc_search2);
        clearButton = (ImageView) findViewById(R.id.iv_map_loc_search_icon2);
        confirmButton = (Button) findViewById(R.id.btn_map_loc_confirm2);
        poiRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        cityLabel = (TextView) findViewById(R.id.tv_loc_search_location);

        cityLabel.setOnClickListener(v -> openCitySelector(v));

        // null, empty and the literal string null all count as missing, and in that case the label
        // shows a fixed placeholder.
        if (city != null && !TextUtils.isEmpty(city) && city.length() > 0 && !city.equals("null")) {
            // Names longer than four characters are cut to four plus an ellipsis: a six-character
            // name shows its first four and then three dots, while exactly four shows in full.
            if (city.length() > 4) {
                cityLabel.setText(city.substring(0, 4) + "...");
            } else {
                cityLabel.setText(city);
            }
        } else {
            cityLabel.setText("请选择");
        }

        backButton.setOnClickListener(v -> onBackClick(v));

        clearButton.setOnClickListener(v -> onClearClick(v));

        NoBugLinearLayoutManager layoutManager = new NoBugLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        poiRecyclerView.setLayoutManager(layoutManager);
        poiAdapter = new LocationPoiAdapter(this);
        poiRecyclerView.setAdapter(poiAdapter);

        // Added after poiAdapter is built, because search results triggered by the watcher are
        // pushed into that adapter.
        searchInput.addTextChangedListener(new LocationSearchActivity$1(this));

        // Focus goes to the search box first so that the keyboard opened next types into it.
        searchInput.requestFocus();

        // 弹出键盘
        inputMethodManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Static, so the patch check passes a null target and the static flag; the click is tracked
     * before that check.
     */
    private static void openCitySelector(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 2505, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        PluginWorkHelper.jumpForResult("select_location?show_markets=false&show_commen_address=false&only_show_markets=false&show_all_area=false&select_level=2&selectCity=true" , REQUEST_CODE_SELECT_LOCATION);
    }

    private void onBackClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2504, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        finish();
    }

    private void onClearClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2503, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Emptying the field fires the TextWatcher's empty branch, which hides this icon, disables
        // confirm and empties the list.
        searchInput.setText("");
    }

    private void onConfirmClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2502, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The keyboard is hidden, then index 0 of poiList is always returned; if no results have
        // arrived yet, selectPoi returns and the screen stays open.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        selectPoi(0);
    }

    /**
     * Called on every non-empty edit; it returns before results arrive, and
     * LocationSearchActivity$2 receives them later.
     */
    void searchPoi(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 2497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Destroying the previous searcher before replacing it keeps only one search object alive
        // at a time.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new LocationSearchActivity$2(this));
        // Requests page 0 with up to 10 results, limited to the current city.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageCapacity(10)
                .pageNum(0));
    }

    /**
     * Public so that LocationSearchActivity$$EventBinder$1 can call it with positions from the
     * event bus.
     */
    public void selectPoi(Integer position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2498, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }

        // An index past the end, or a call before any results, is ignored; for example, position 3
        // with two results returns here.
        if (poiList == null || position >= poiList.size()) {
            return;
        }

        PoiInfo poiInfo = poiList.get(position);
        // An entry without coordinates ends the screen as cancelled instead of returning a partial
        // place.
        if (poiInfo != null && poiInfo.location != null) {
            Intent intent = new Intent();
            // The caller receives latitude and longitude as doubles, plus the address, the name,
            // and a district taken from the entry's area.
            intent.putExtra("latitude", poiInfo.location.latitude);
            intent.putExtra("longitude", poiInfo.location.longitude);
            intent.putExtra("address", poiInfo.address);
            intent.putExtra("name", poiInfo.name);
            intent.putExtra("district", poiInfo.area);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Clears the same list object that LocationSearchActivity$2 installed, then refreshes the
     * adapter with it; while poiList is null, nothing happens.
     */
    final void clearPoiList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2499, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (poiList != null) {
            poiList.clear();
            poiAdapter.updateData(poiList);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        eventBinder.unbind();
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2501, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a city picker answer with result code 1 is handled; every other result goes to the
        // superclass alone.
        if(resultCode == 1 && requestCode == REQUEST_CODE_SELECT_LOCATION) {
            LocationEntity locationEntity = data.getParcelableExtra("result_extra_location");
            if(null != locationEntity) {
                // Prefers the city name and falls back to the display name; if both are empty, the
                // city stays as it was but the search is still reset below.
                if(!TextUtils.isEmpty(locationEntity.getCityName())) {
                    city = locationEntity.getCityName();
                    if(city.length() > 4)
                    {
                        cityLabel.setText(city.substring(0, 4) + "...");
                    }else{
                        cityLabel.setText(city);
                    }
                }else if(!TextUtils.isEmpty(locationEntity.getDisplayName())) {
                    city = locationEntity.getDisplayName();
                    if(city.length() > 4)
                    {
                        cityLabel.setText(city.substring(0, 4) + "...");
                    }else{
                        cityLabel.setText(city);
                    }
                }
            }

            // A new city makes the old query stale, so the field is emptied, which also runs the
            // watcher's empty branch.
            if(null != searchInput) {
                searchInput.setText("");
            }

            if(null != clearButton) {
                clearButton.setVisibility(View.GONE);
            }

            //清空数据
            clearPoiList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2507, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The begin and end tracing calls wrap the superclass callback.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2510, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2508, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The start is reported before the superclass runs, and the end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2509, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The stop is reported to the state monitor before the superclass callback runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
