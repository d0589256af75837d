/*
 * Provides a panel with up to three lists (province, city, county) for picking a region as a
 * filter value, and loads each level's children from the location sublist API by parent id. A
 * province tap either reports the choice or loads that province's cities. A city tap either
 * reports or loads counties, and a county tap reports; setFilterLevel sets how deep taps can go.
 * Each child list gets its parent inserted as a leading "all" row, which CityAdapter relabels and
 * highlights from the selectedProvince, selectedCity and selectedCounty fields that all three
 * lists share. The province list is kept in static fields, so after the first fetch every instance
 * reuses it, and most methods first ask PatchProxy whether a redirect handles the call and, if so,
 * return its result instead of running the body.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationExt;
import com.cyrotec.app.plugin.common.listener.LocationListener;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选专用控件
 */
public class LocationFilterView extends PanelFilterView<SubLocationEntity> {
    /**
     * Level codes compared against filterLevel and passed to CityAdapter; FILTER_ZHIXIASHI is
     * never stored, since setFilterLevel turns it into county depth with countyAllowed off.
     */
    public static final int FILTER_PRIVINCE = 1;
    public static final int FILTER_CITY = 2;
    public static final int FILTER_COUNTY = 3;
    public static final int FILTER_ZHIXIASHI = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares it; loadProvinces clears and refills it on each
     * construction, and the province click handler indexes into it by row position.
     */
    private static List<SubLocationEntity> provinceList;//所有的父级显示都为全城，只有第一个是全国
    /**
     * Filled from the first successful fetch with parent id 0, with the 全国 (whole country, id 0)
     * entry already at index 0; later instances copy it instead of requesting again.
     */
    private static List<SubLocationEntity> cachedProvinceList;
    private int initialLevel = 1;
    /**
     * Deepest level a tap can drill into; taps at this level, or on a leading "all" row, are
     * reported through notifySelected instead of loading children.
     */
    private int filterLevel = 1;//默认是省一级,如果为1,则在省一级时选中即回调
    /**
     * Only setFilterLevel(FILTER_ZHIXIASHI) sets this false and nothing sets it back, so the block
     * lasts for the life of the instance.
     */
    private boolean countyAllowed = true;
    private OnSelectCityListener selectCityListener;

    private Panel panel;
    private FrameLayout container;
    private ListView provinceListView;
    private ListView cityListView;
    private ListView countyListView;
    private LinearLayout bottomBar;

    /**
     * Current path through the three lists; getView reads these to pick each row's background and
     * label, so set them before notifying an adapter.
     */
    private SubLocationEntity selectedProvince;
    private SubLocationEntity selectedCity;
    private SubLocationEntity selectedCounty;
    /**
     * Recreated on each load; keeping the current one lets click handlers call
     * notifyDataSetChanged to move highlights.
     */
    private CityAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CityAdapter countyAdapter;

    /**
     * Children of the selected province or city as returned by the API, with the parent node
     * inserted at index 0; the click handlers index into these by row position.
     */
    private List<SubLocationEntity> cityItems;
    private List<SubLocationEntity> countyItems;

    public LocationFilterView(Context context) {
        super(context);
        // Views must exist first because loadProvinces can call showProvinces synchronously when
        // the province list is already cached.
        initViews();
        loadProvinces();
    }

    private void loadProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (provinceList == null) {
            provinceList = new ArrayList<>();
        } else {
            provinceList.clear();
        }
        // Without a cache the fetch is asynchronous, and the province list stays empty until the
        // callback fills it and opens the panel.
        if (cachedProvinceList == null) {
            getLocation(0, (LocationListener) (sublist) -> {
                SubLocationEntity all = new SubLocationEntity();
                all.setName("全国");
                all.setId(0);
                // Putting the whole-country row first means row 0 of the province list has id 0,
                // which onProvinceSelected treats as a final choice.
                sublist.add(0, all);
                cachedProvinceList = sublist;
                provinceList.clear();
                provinceList.addAll(cachedProvinceList);
                showProvinces();
            });
        } else {
            provinceList.clear();
            provinceList.addAll(cachedProvinceList);
            showProvinces();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_location_filter, this);
        panel = (Panel) findViewById(R.id.panel);
        container = (FrameLayout) findViewById(R.id.container);
        provinceListView = (ListView) findViewById(R.id.lv_province);
        cityListView = (ListView) findViewById(R.id.lv_city);
        countyListView = (ListView) findViewById(R.id.lv_county);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);


        // Each click is passed to the tracking helper before handling; the size check ignores
        // positions beyond the loaded rows.
        cityListView.setOnItemClickListener((parent, view, position, id) ->
        {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            if (cityItems != null && cityItems.size() > position) {
                onCityClicked(cityItems.get(position));
            }
        });


        provinceListView.setOnItemClickListener((parent, view, position, id) ->
        {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            onProvinceSelected(provinceList.get(position));
        });

        countyListView.setOnItemClickListener((parent, view, position, id) ->
        {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            if (countyItems != null && countyItems.size() > position) {
                onCountyClicked(countyItems.get(position));
            }
        });

        // Transparent selectors leave row highlighting to CityAdapter, which paints backgrounds
        // from the selected fields.
        countyListView.setSelector(android.R.color.transparent);
        cityListView.setSelector(android.R.color.transparent);
    }

    private void showProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is built over the static provinceList that loadProvinces just refilled,
        // and the panel opens once rows are bound.
        provinceAdapter = new CityAdapter(provinceList, getContext(), FILTER_PRIVINCE);
        provinceListView.setAdapter(provinceAdapter);
        panel.setOpen(true, true);
    }

    /**
     * 设置当前选中的地址
     */
    public void setCurrentLocation(SubLocationEntity currentL) {
        if (PatchProxy.proxy(new Object[]{currentL}, this, changeQuickRedirect, false, 8953, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or id 0 location (the whole-country entry) clears the whole path and collapses
        // the city and county lists.
        if (currentL == null || currentL.id == 0) {
            this.selectedProvince = null;
            selectedCity = null;
            selectedCounty = null;
            if (provinceAdapter != null) {
                provinceAdapter.notifyDataSetChanged();
            }
            cityListView.setVisibility(GONE);
            countyListView.setVisibility(GONE);
            return;
        }

        // A local copy that shadows the field: it only picks the branch below and leaves the
        // configured depth unchanged. Example: a level 3 entity while the selected province has id
        // 2 makes isZhixiashi true and is handled as a city (2). An entity whose country_code is
        // not CN, and which the first test does not catch, is handled as a city.
        int filterLevel = currentL.level;
        if (filterLevel > FILTER_PRIVINCE && isZhixiashi(currentL)) {
            filterLevel -= 1;
        } else if (isOverseas(currentL)) {
            filterLevel = FILTER_CITY;
        }

        if (filterLevel == FILTER_PRIVINCE) {
            this.selectedProvince = currentL;
            loadCities(currentL);
            hideCounties();
        } else if (filterLevel == FILTER_CITY) {
            this.selectedCity = currentL;
            if (selectedProvince != null) {
                loadCities(selectedProvince);
            }
            loadCounties(currentL);
        } else {
            this.selectedCounty = currentL;
            if (this.selectedCity == null || this.selectedProvince == null) {
                selectedProvince = null;
                selectedCity = null;
                this.selectedCounty = null;
                if (provinceAdapter != null) {
                    provinceAdapter.notifyDataSetChanged();
                }
                cityListView.setVisibility(GONE);
                countyListView.setVisibility(GONE);
                return;
            }
            loadCities(selectedProvince);
            loadCounties(selectedCity);
        }
    }

    private boolean isOverseas(SubLocationEntity currentL) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentL}, this, changeQuickRedirect, false, 8954, new Class[]{SubLocationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Any country code other than exactly "CN" counts as overseas, which stops loadCounties
        // and sends setCurrentLocation to the city branch.
        return !currentL.country_code.equals("CN");
    }

    /**
     * 选择省的回调入口,如果是全国或只需省一级,则通知回调；
     * 否则，更新state，加载该省的cities，并隐藏counties
     */
    private void onProvinceSelected(SubLocationEntity provinceNode) {
        if (PatchProxy.proxy(new Object[]{provinceNode}, this, changeQuickRedirect, false, 8955, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Id 0 is the whole-country row; that row, and any row when depth is province level, ends
        // the selection here.
        if (filterLevel != FILTER_PRIVINCE && provinceNode.getId() != 0) {
            //加載城市一級,省級選中状态要更改
            selectedProvince = provinceNode;
            // Refreshing the province adapter moves the blue highlight to the new row before the
            // cities arrive.
            provinceAdapter.notifyDataSetChanged();
            hideCounties();
            loadCities(provinceNode);
            countyListView.setVisibility(GONE);
        } else {
            //点击省级全国,选中状态要有提示
            cityListView.setVisibility(GONE);
            hideCounties();
            // The province still becomes selectedProvince, so its row shows as highlighted after
            // the callback fires.
            selectedProvince = provinceNode;
            notifySelected(provinceNode);
        }
    }

    private void hideCounties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8956, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Alpha and enabled are reset as well as visibility, so loadCounties must restore both
        // when it shows the list again.
        countyListView.setAlpha(0.0f);
        countyListView.setEnabled(false);
        countyListView.setVisibility(GONE);
    }

    /**
     * 回调入口，回调到调用者
     */
    private void notifySelected(SubLocationEntity lastNode) {
        if (PatchProxy.proxy(new Object[]{lastNode}, this, changeQuickRedirect, false, 8957, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener receives every node, including a null from a caller; notifyFilter is only
        // called for a node that has a name.
        if (selectCityListener != null) {
            selectCityListener.onSelect(lastNode);
        }

        if (lastNode != null && lastNode.getName() != null) {
            notifyFilter(lastNode.getName(), lastNode);
        }

    }

    /**
     * 加载所选省的二级城市
     */
    private void loadCities(final SubLocationEntity provinceNode) {
        if (PatchProxy.proxy(new Object[]{provinceNode}, this, changeQuickRedirect, false, 8958, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // At province depth no city list is ever shown.
        if (!hasCityLevel())
            return;

        int index = provinceList.indexOf(provinceNode);
        if (index != -1) {
            // Scrolls the province list so the chosen row sits 10 pixels from the top.
            provinceListView.setSelectionFromTop(index, 10);
        }
        // The city list fades in before the response arrives and keeps its previous adapter until
        // the callback replaces it.
        showListView(cityListView);
        getLocation(provinceNode.id, (sublist) -> {
            cityItems = sublist;
            // The province node itself becomes row 0, the "all of province" entry; onCityClicked
            // recognises it by reference against selectedProvince, and getView relabels it.
            cityItems.add(0, provinceNode);
            cityAdapter = new CityAdapter(cityItems, getContext(), FILTER_CITY);
            cityListView.setAdapter(cityAdapter);
        });
    }

    /**
     * 如果需要二级地址，此函数返回true
     */
    private boolean hasCityLevel() {
        return filterLevel > FILTER_PRIVINCE;
    }

    /**
     * 点选城市的回调入口，如果是只选择2级地址或者点到该市全城，则直接回调；
     * 否则，加载该城市的地区
     */
    private void onCityClicked(SubLocationEntity cityNode) {
        if (PatchProxy.proxy(new Object[]{cityNode}, this, changeQuickRedirect, false, 8959, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reports without drilling down when depth is city, when the tap is on the prepended
        // province row, when isCitySelectionBlocked holds, or when the API marked the city a leaf
        // (is_leaf 1).
        if (filterLevel == FILTER_CITY || cityNode == selectedProvince ||
                isCitySelectionBlocked(cityNode) || cityNode.is_leaf == 1) {
            notifySelected(cityNode);
        } else {
            selectedCity = cityNode;
            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
            }
            loadCounties(cityNode);
        }
    }

    /**
     * 加载选定城市的地区
     */
    private void loadCounties(SubLocationEntity cityNode) {
        if (PatchProxy.proxy(new Object[]{cityNode}, this, changeQuickRedirect, false, 8960, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // All four checks must pass: county depth, isZhixiashi false, a city list already loaded,
        // and not overseas; otherwise the county list keeps whatever state it had.
        if (hasCountyLevel() && !isZhixiashi(cityNode) && cityItems != null && !isOverseas(cityNode)) {
            int index = cityItems.indexOf(cityNode);
            if (index != -1) {
                cityListView.setSelectionFromTop(index, 10);
            }
            showListView(countyListView);
            countyListView.setAlpha(1.0f);
            countyListView.setEnabled(true);
            getLocation(cityNode.id, (sublist) -> {
                countyItems = sublist;
                // The city node becomes row 0, which getView shows as 全市 (whole city) in the
                // county list.
                countyItems.add(0, cityNode);
                countyAdapter = new CityAdapter(countyItems, getContext(), FILTER_COUNTY);
                countyListView.setAdapter(countyAdapter);
            });
        }
    }

    private boolean hasCountyLevel() {
        return filterLevel > FILTER_CITY;
    }

    private boolean isCitySelectionBlocked(SubLocationEntity cityNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cityNode}, this, changeQuickRedirect, false, 8961, new Class[]{SubLocationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Example: after setFilterLevel(4), tapping a city while the selected province id is 3
        // reports the city at once instead of opening counties.
        return !countyAllowed && isZhixiashi(cityNode);
    }

    // 直辖市的判断依据是当前选中省的id
    private boolean isZhixiashi(SubLocationEntity cityNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cityNode}, this, changeQuickRedirect, false, 8962, new Class[]{SubLocationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True only when the selected province has an id from 1 to 4; id 0, the whole-country row,
        // gives false.
        return selectedProvince != null && selectedProvince.getId() != 0 && selectedProvince.getId() <= 4;
    }


    private void showListView(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 8963, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        listView.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate_fade_in);
        listView.startAnimation(animation);
    }

    private void onCountyClicked(SubLocationEntity countyNode) {
        if (PatchProxy.proxy(new Object[]{countyNode}, this, changeQuickRedirect, false, 8964, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A county is the deepest level, so a tap here always reports it.
        selectedCounty = countyNode;
        notifySelected(countyNode);
    }

    @Override
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8965, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        panel.setOpen(true, true);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8966, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        panel.setOpen(false, true);
    }

    /**
     * 层级定义参考{@link #FILTER_PRIVINCE} and {@link #FILTER_CITY} ...
     */
    public LocationFilterView setFilterLevel(int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 8967, new Class[]{Integer.TYPE}, LocationFilterView.class);
        if (result.isSupported) {
            return (LocationFilterView) result.result;
        }

        // Example: setFilterLevel(4) sets depth 3 and countyAllowed false, so cities open counties
        // except under a province matched by isZhixiashi.
        if (level == FILTER_ZHIXIASHI) {
            filterLevel = FILTER_COUNTY;
            countyAllowed = false;
        } else {
            filterLevel = level;
        }
        // Hides lists already beyond the new depth; the original level is tested, so level 4 hides
        // nothing.
        if (level == FILTER_PRIVINCE) {
            cityListView.setVisibility(GONE);
        } else if (level == FILTER_CITY) {
            hideCounties();
        }
        // Returns this so calls can be chained after construction.
        return this;
    }

    public interface OnSelectCityListener {
        void onSelect(SubLocationEntity node);
    }

    @Override
    public void setOnPanelListener(Panel.OnPanelListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8968, new Class[]{Panel.OnPanelListener.class}, Void.TYPE).isSupported) {
            return;
        }

        panel.setOnPanelListener(listener);
    }

    @Override
    public Panel getPanelView() {
        return panel;
    }

    @Override
    public void setCurrent(SubLocationEntity current) {
        if (PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 8969, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is ignored here, unlike setCurrentLocation, which treats null as clearing the
        // selection.
        if (current != null) {
            setCurrentLocation(current);
        }
    }

    public void setOnSelectCityListener(OnSelectCityListener listener) {
        this.selectCityListener = listener;
    }

    /**
     * 获取地点资料
     */
    public void getLocation(long parentId, LocationListener location) {
        if (PatchProxy.proxy(new Object[]{new Long(parentId), location}, this, changeQuickRedirect, false, 8970, new Class[]{Long.TYPE, LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // A progress dialog shows on the app's current activity for every request, and both
        // response paths dismiss it.
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        API.fetch(new SupplyApi.LocationSublistRequest(parentId), new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
                onLocationResponse(iapiRequest, (SupplyApi.LocationSublistResponse) iapiResponse);
            }

            public void onLocationResponse(IAPIRequest iapiRequest, SupplyApi.LocationSublistResponse response) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, response}, this, changeQuickRedirect, false, 8977, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                DialogHelper.dismissProgressDialog();
                // Only a response with no status error and with data reaches the callback;
                // otherwise the caller's list is left unchanged and no message is shown.
                if (!response.isStatusError() && response.data != null) {
                    location.locationCallBack(response.data);
                }

            }

            @Override
            public void failedResponse(int code, String errorString, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), errorString, headers}, this, changeQuickRedirect, false, 8978, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }

                // On failure the callback is not invoked, so a failed province fetch leaves
                // provinceList empty and showProvinces unreached.
                super.failedResponse(code, errorString, headers);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show("位置信息请求失败");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    private class CityAdapter extends YmtBaseAdapter<SubLocationEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Which list this adapter fills (FILTER_PRIVINCE, FILTER_CITY or FILTER_COUNTY); it
         * decides whether the selected parent row is relabelled.
         */
        int level;

        public CityAdapter(List<SubLocationEntity> items, Context context, int level) {
            super(items, context);
            this.level = level;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8979, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            View connectLastView;
            // Reuses convertView when the list supplies one, otherwise builds a new row.
            if (convertView == null) {
                connectLastView = createLocationFilterItem();
            } else {
                connectLastView = convertView;
            }
            final SubLocationEntity location = getItem(position);
            TextView textView = (TextView) connectLastView.findViewById(R.id.title);

            if (location.getName() != null) {
                textView.setText(location.getName());
            }

            // Clears any icon left on a recycled row before the version badge may be added again.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px_24));
            if (location instanceof SubLocationExt && ((SubLocationExt) location).is_version) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_version, 0);
            }
            // The checks run in the order province, city, county, so a node equal to
            // selectedProvince is styled as a province even if it matches another field.
            if (selectedProvince != null && location.equals(selectedProvince)) {
                connectLastView.setBackgroundResource(R.color.filter_blue);
                // In the city list the selected province row is the "all" entry, and its label
                // depends only on the id: for example 3 gives 全市 (whole city), 10 gives 全省 (whole
                // province), 100 gives 全区 (whole district), and 800000 gives 全部 (all).
                if ((level == FILTER_CITY)) {
                    if (location.getId() > 764340) {
                        textView.setText("全部");
                    } else if (location.getId() > 31) {
                        textView.setText("全区");
                    } else if (location.getId() > 4) {
                        textView.setText("全省");
                    } else {
                        textView.setText("全市");
                    }
                }
            } else if (selectedCity != null && location.equals(selectedCity)) {
                connectLastView.setBackgroundResource(R.color.bg_gray);
                // In the county list the selected city row is its "all" entry, labelled 全市 (whole
                // city).
                if ((level == FILTER_COUNTY)) {
                    textView.setText("全市");
                }
            } else if (selectedCounty == null || !location.equals(selectedCounty)) {
                connectLastView.setBackgroundResource(android.R.color.transparent);
            } else {
                connectLastView.setBackgroundResource(R.color.filter_blue);
            }
            return connectLastView;
        }
    }
}
