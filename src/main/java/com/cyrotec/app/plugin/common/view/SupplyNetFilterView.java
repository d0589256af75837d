/*
 * Builds a filter bar with location, category and sort items, each bound to a panel. Picks made in
 * a panel come back through the three listener classes, are stored in the public fields, and are
 * then handed to a FilterListener through filterPurchaserList so it can read them. setShowOption
 * keeps the item labels in step with selections made elsewhere, and caches the ids it last saw so
 * that an identical repeat call does nothing. After initInSupplyList, taps on the items are
 * reported by index to an OnFilterSelectListener.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SupplyNetFilterView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String category_id;//分类ID
    public Product product;
    public SubLocationEntity location;
    /**
     * Starts as "default", the key of the first sort option added in initView.
     */
    public String orderby = "default";

    private PanelFilterView<Product> productFilterView;
    private PanelFilterView<OrderByFilterView.OrderByEntity> orderByFilterView;
    private PanelFilterView<SubLocationEntity> locationFilterView;
    private FilterItemView locationItem, categoryItem, orderByItem;

    private OnFilterSelectListener selectListener;//控制过滤框的显示
    /**
     * Package-private, so the sort listener class in this package can call it directly.
     */
    FilterListener listener;
    /**
     * Set only by initInSupplyList. It changes how clicks are handled and turns off the id caching
     * in setShowOption.
     */
    private boolean inSupplyList;

    private Context context;

    /**
     * All four start at 0, while setShowOption stores 0 inputs as -1, so the first call never
     * matches the cache.
     */
    private long orderId;//缓存记忆状态
    private long locationId;
    private long categoryId;
    private long orderLevel;

    public SupplyNetFilterView(Context context) {
        super(context);
        initView(context);
    }

    public SupplyNetFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @EventInfo(value = "{'eventID':'supply_filter_view','eventName':'供应筛选','function':'筛选类型','position':'','source':'当前页面区分','relatedID':'','selectType':'','page':'卖家首页','owner':'jdoe'}")
    public void postStatService(String function) {
        if (PatchProxy.proxy(new Object[]{function}, this, changeQuickRedirect, false, 9911,
                new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The arguments are key/value pairs: the caller's function name, then the current page
        // name as the source.
        StatServiceUtil.trackEvent(new String[]{"supply_filter_view", "function", function, "source", BaseYMTApp.getInstance().getPageName()});
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9912, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        this.context = context;
        // Inflates into this view, which must happen before the findViewById lookups below.
        LayoutInflater.from(this.context).inflate(R.layout.widget_filter_supply, this);
        productFilterView = new ProductNetFilterView(getContext())
                .setOnFilterListener(new SupplyNetFilterView$1(this));
        orderByFilterView = new OrderByFilterView(getContext())
                .add("default", "综合排序")
                .add("dist_asc", "距离最近")
                .add("dist_desc", "距离最远")
                .setOnFilterListener(new SupplyNetFilterView$2(this));

        locationFilterView = new LocationNetFilterView(getContext())
                .setOnFilterListener(new SupplyNetFilterView$3(this));
        // Each item gets its panel here. initInSupplyList later clears the item's filter window.
        locationItem = (FilterItemView) findViewById(R.id.fiv_filter_location);
        locationItem.setFilterView(locationFilterView);
        categoryItem = (FilterItemView) findViewById(R.id.fiv_filter_category);
        categoryItem.setFilterView(productFilterView);
        orderByItem = (FilterItemView) findViewById(R.id.fiv_filter_orderby);
        orderByItem.setFilterView(orderByFilterView);
    }

    public void initProduct(long categoryId, String orderby, int level) {
        if (PatchProxy.proxy(new Object[]{categoryId, orderby, level}, this, changeQuickRedirect, false, 9914,
                new Class[]{long.class, String.class, int.class}, Void.TYPE).isSupported)
            return;
        ((ProductNetFilterView) productFilterView).initFilterView(categoryId, orderby, level);
        Product product1 = new Product();
        product1.level = level;
        product1.setName(orderby);
        product1.setId(categoryId);
    }

    /**
     * Also sets the location field, so the listener sees this location before the user picks one.
     */
    public void initLocation(long locationId, String address) {
        if (PatchProxy.proxy(new Object[]{locationId, address}, this, changeQuickRedirect, false, 9913,
                new Class[]{long.class, String.class}, Void.TYPE).isSupported)
            return;
        ((LocationNetFilterView) locationFilterView).initFilterView(locationId, address);
        SubLocationEntity subLocationEntity = new SubLocationEntity();
        subLocationEntity.name = address;
        subLocationEntity.id = locationId;
        this.location = subLocationEntity;
    }

    //供应列表
    public void initInSupplyList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9915, new Class[]{}, Void.TYPE).isSupported)
            return;
        inSupplyList = true;

        // Taps now reach onClick, which is the only place these handlers are attached.
        locationItem.setOnClickListener(this);
        categoryItem.setOnClickListener(this);
        orderByItem.setOnClickListener(this);

        locationItem.setFilterWindow(null);
        categoryItem.setFilterWindow(null);
        orderByItem.setFilterWindow(null);
    }

    public void setOnFilterSelected(FilterListener listener) {
        this.listener = listener;
    }

    /*通过供应产品筛选*/
    public void filterBySupplyProduct(Product data, String category_id) {
        if (PatchProxy.proxy(new Object[]{data, category_id}, this, changeQuickRedirect, false, 9916,
                new Class[]{Product.class, String.class}, Void.TYPE).isSupported)
            return;
        // Both fields are stored before notifying, because the listener reads them back from this
        // view.
        this.category_id = category_id;
        this.product = data;
        if (listener != null) {
            listener.filterPurchaserList(this);
        }
    }

    /*通过供应地点筛选*/
    public void filterByLocation(SubLocationEntity location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 9917,
                new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported)
            return;

        // A null location keeps the previous one and does not notify the listener.
        if (location != null) {
            this.location = location;
        } else {
            return;
        }

        if (listener != null) {
            listener.filterPurchaserList(this);
        }
    }

    /*设置 筛选条件缓存 */
    public synchronized void setShowOption(long locationId, long categoryId, long order_id, long level, String location, String category) {
        if (PatchProxy.proxy(new Object[]{new Long(locationId), new Long(categoryId), new Long(order_id),
                new Long(level), location, category}, this, changeQuickRedirect, false, 9918,
                new Class[]{long.class, long.class, long.class, long.class, String.class, String.class},
                Void.TYPE).isSupported)
            return;

        if (!inSupplyList) {
            // 0 means no selection and is stored as -1. For example, resetView on a new view gives
            // -1 for all four ids, which does not match the initial 0s, so the sort item is reset
            // and the -1s are cached. A second resetView then returns at the check below.
            if (locationId == 0)
                locationId = -1;
            if (categoryId == 0)
                categoryId = -1;
            if (order_id == 0)
                order_id = -1;
            if (level == 0)
                level = -1;
            // An unchanged selection returns here, before any label is touched. In supply-list
            // mode this check is skipped, so the labels are refreshed on every call.
            if (this.locationId == locationId && this.categoryId == categoryId && this.orderId == order_id && this.orderLevel == level)
                return;

            // Only a change of sort id resets the sort item to "不限" and clears its panel.
            if (this.orderId != order_id) {//排序按钮
                if (getFiv_filter_orderby() != null) {
                    getFiv_filter_orderby().setFilterText("不限");//还原初始状态
                    if (getFiv_filter_orderby().getFilterView() != null) {
                        getFiv_filter_orderby().getFilterView().doClear();
                    }
                }
            }
            this.locationId = locationId;
            this.categoryId = categoryId;
            this.orderId = order_id;
            this.orderLevel = level;
        }

        if (!TextUtils.isEmpty(location)) {
            locationItem.setFilterText(location);
        } else {
            locationItem.setFilterText("全国");
        }
        if (!TextUtils.isEmpty(category)) {
            // Names longer than six characters keep five characters plus "…". A 7-character name
            // shows as 5 characters and the ellipsis, while a 6-character name is shown whole.
            if (category.length() > 6) {
                categoryItem.setFilterText(category.substring(0, 5) + "…");
            } else {
                categoryItem.setFilterText(category);
            }
        } else {
            categoryItem.setFilterText("不限");
        }
    }

    public void resetView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9919, new Class[]{}, Void.TYPE).isSupported)
            return;
        setShowOption(0, 0, 0, 0, null, null);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9920, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/SupplyNetFilterView");
        // A tap is dropped when no selectListener is set.
        switch (v.getId()) {
            case R.id.fiv_filter_location:
                if (selectListener != null) {
                    selectListener.onFilterSelect(0);
                }
                break;
            case R.id.fiv_filter_category:
                if (selectListener != null) {
                    selectListener.onFilterSelect(1);
                }
                break;
            case R.id.fiv_filter_orderby:
                if (selectListener != null) {
                    selectListener.onFilterSelect(2);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.selectListener = listener;
    }


    public interface OnFilterSelectListener {
        //index 0:区域，1:分类，2:综合
        void onFilterSelect(int index);
    }

    /**
     * setShowOption and the click wiring use whichever items are stored at the time, so replacing
     * an item through a setter also changes what they touch.
     */
    public FilterItemView getFiv_filter_location() {
        return locationItem;
    }

    public void setFiv_filter_location(FilterItemView mFiv_filter_location) {
        this.locationItem = mFiv_filter_location;
    }

    public FilterItemView getFiv_filter_category() {
        return categoryItem;
    }

    public void setFiv_filter_category(FilterItemView mFiv_filter_category) {
        this.categoryItem = mFiv_filter_category;
    }

    public void setFiv_filter_orderby(FilterItemView mFiv_filter_orderby) {
        this.orderByItem = mFiv_filter_orderby;
    }

    public FilterItemView getFiv_filter_orderby() {
        return orderByItem;
    }

    /**
     * Receives this view after each location, category or sort change, and reads the public filter
     * fields from it.
     */
    public interface FilterListener {
        void filterPurchaserList(SupplyNetFilterView filterView);

        void onFilterSelected(SubLocationEntity subLocationEntity, Product product, String category);
    }

}
