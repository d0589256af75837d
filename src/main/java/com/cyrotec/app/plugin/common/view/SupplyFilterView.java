/*
 * Hosts four filter tabs (location, category, breed and sort order), each bound in initViews to a
 * panel whose selection goes to a private handler here. The handlers, filterBySupplyProduct and
 * filterByLocation write the chosen filter into public fields (location, category_id,
 * filteredProvisionProduct, selectedBreeds, orderby) and then call
 * filterListener.filterPurchaserList(this), so the host reads the new state back from this view.
 * setShowOption restores tabs and fields from ids without notifying the listener: it maps zero ids
 * to -1, skips a call whose ids equal the last applied ones, and for a positive location id first
 * fetches that location's detail, finishing in the callback through applyLocationDetail and
 * applySelection. Without a location, applySelection runs at once.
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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.location.entity.City;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.LocationDetailEntity;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public class SupplyFilterView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Panels bound to the tabs are kept apart from the tab items below; the category and breed
     * panels are cast back to their concrete types where their own setCurrent and filter methods
     * are needed.
     */
    private PanelFilterView<SubLocationEntity> locationFilterView;
    /**
     * Current location filter; null until a location is picked or restored, and an empty entity
     * when setShowOption is given no location.
     */
    public SubLocationEntity location;
    private PanelFilterView<Product> breedFilterView;
    private PanelFilterView<Product> categoryFilterView;
    private PanelFilterView<OrderByFilterView.OrderByEntity> orderByFilterView;
    private FilterItemView breedFilterItem;
    private FilterItemView locationFilterItem;
    private FilterItemView categoryFilterItem;

    public String orderby = "default";//dist_asc : 距离最近, dist_desc : 距离最远, default : 综合排序

    //商品分类排序
    private FilterItemView orderByFilterItem;

    /**
     * Product the list is filtered by; filterBySupplyProduct never leaves it null, substituting a
     * placeholder with id 0, while applySelection clears it for a category-only or all-categories
     * selection.
     */
    public Product filteredProvisionProduct;
    /**
     * Breed ids as strings; filterBySupplyProduct resets it to null, and the selection paths store
     * a one-element array, {""} when no breed applies.
     */
    public String[] selectedBreeds;
    /**
     * Decimal text of the category id; applySelection writes a missing category as "-1".
     */
    public String category_id;

    public String[] getSelectedBreeds() {
        return selectedBreeds;
    }

    /**
     * filterPurchaserList is the callback this view invokes after each change, passing itself so
     * the host can read the public fields.
     */
    public interface FilterListener {
        void onFilterSelected(SubLocationEntity subLocationEntity, String[] breedNamesList, Product breedEntity, String orderby, String category_id);

        void filterPurchaserList(SupplyFilterView supplyFilterView);
    }

    private FilterListener filterListener;
    private Context context;

    /**
     * Ids last applied by setShowOption, after zero is mapped to -1. They start at 0, so the first
     * call always differs and runs; locationId is also held at 0 while a location request is
     * pending.
     */
    private long locationId, categoryId, breedId, breedOptionId;

    public SupplyFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public SupplyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The layout must be inflated into this view before findViewById can find the four tabs, so it
     * must provide all four ids; each panel's listener only forwards to one private handler.
     */
    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9894, new Class[]{Context.class}, Void.TYPE).isSupported) { return; }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_supplier_list_filter, this);

        locationFilterView = new LocationFilterView(getContext())
                .setFilterLevel(4)
                .setOnFilterListener(new PanelFilterView.OnFilterListener<SubLocationEntity>() {
                    @Override
                    public void onFilter(String baseTag, SubLocationEntity current) {
                        onLocationSelected(baseTag, current);
                    }
                });

        categoryFilterView = new CategoryFilterView(getContext())
                .setOnFilterListener(new PanelFilterView.OnFilterListener<Product>() {
                    @Override
                    public void onFilter(String baseTag, Product current) {
                        onCategorySelected(baseTag, current);
                    }
                });

        breedFilterView = new BreedFilterView(getContext())
                .setOnFilterListener(new PanelFilterView.OnFilterListener<Product>() {
                    @Override
                    public void onFilter(String baseTag, Product current) {
                        onBreedSelected(baseTag, current);
                    }
                });

        orderByFilterView = new OrderByFilterView(getContext())
                .add("default", "综合排序")
                .add("dist_asc", "距离最近")
                .add("dist_desc", "距离最远")
                .setOnFilterListener(new PanelFilterView.OnFilterListener<OrderByFilterView.OrderByEntity>() {
                    @Override
                    public void onFilter(String baseTag, OrderByFilterView.OrderByEntity current) {
                        onOrderBySelected(baseTag, current);
                    }
                });


        breedFilterItem = (FilterItemView) findViewById(R.id.fiv_filter_breed);
        breedFilterItem.setFilterView(breedFilterView);
        locationFilterItem = (FilterItemView) findViewById(R.id.fiv_filter_location);
        locationFilterItem.setFilterView(locationFilterView);
        categoryFilterItem = (FilterItemView) findViewById(R.id.fiv_filter_category);
        categoryFilterItem.setFilterView(categoryFilterView);
        orderByFilterItem = (FilterItemView) findViewById(R.id.fiv_filter_orderby);
        orderByFilterItem.setFilterView(orderByFilterView);

    }

    /**
     * A null selection is dropped here because filterByLocation calls getId on its argument
     * directly.
     */
    private void onLocationSelected(String baseTag, SubLocationEntity current) {
        if (PatchProxy.proxy(new Object[]{baseTag, current}, this, changeQuickRedirect, false, 9908, new Class[]{String.class, SubLocationEntity.class}, Void.TYPE).isSupported) { return; }
        if (current != null) {
            filterByLocation(current);
        }
    }

    /**
     * The product's category id becomes a string, e.g. 7 becomes "7", which filterBySupplyProduct
     * stores as category_id before notifying the listener.
     */
    private void onCategorySelected(String tag, Product current) {
        if (PatchProxy.proxy(new Object[]{tag, current}, this, changeQuickRedirect, false, 9907, new Class[]{String.class, Product.class}, Void.TYPE).isSupported) { return; }
        if (current != null) {
            filterBySupplyProduct(current, current.getCategory_id() + "");
        }
    }

    /**
     * Replaces any earlier breed list with only this breed's id; the listener runs before the tab
     * text changes, so the host sees the new selectedBreeds while the tab still shows the old
     * name.
     */
    private void onBreedSelected(String baseTag, Product current) {
        if (PatchProxy.proxy(new Object[]{baseTag, current}, this, changeQuickRedirect, false, 9906, new Class[]{String.class, Product.class}, Void.TYPE).isSupported) { return; }
        if (current != null) {
            selectedBreeds = new String[]{current.getId() + ""};
            if (filterListener != null) {
                filterListener.filterPurchaserList(this);
            }

            breedFilterItem.setFilterText(current.getName());
        }
    }

    /**
     * Stores the picked entity's orderBy value and notifies the listener; the tab text is not
     * changed here.
     */
    private void onOrderBySelected(String baseTag, OrderByFilterView.OrderByEntity current) {
        if (PatchProxy.proxy(new Object[]{baseTag, current}, this, changeQuickRedirect, false, 9905, new Class[]{String.class, OrderByFilterView.OrderByEntity.class}, Void.TYPE).isSupported) { return; }
        if (current != null) {
            orderby = current.orderBy;
            if (filterListener != null) {
                filterListener.filterPurchaserList(this);
            }
        }
    }

    public FilterItemView getFiv_filter_orderby() {
        return orderByFilterItem;
    }

    public void setOnFilterSelected(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * filterLocation：区域
     * filterBreed：品种
     * filterCatgory:商品分类
     */
    public void setFilterVisible(boolean filterLocation, boolean filterBreed, boolean filterCatgory) {
        if (PatchProxy.proxy(new Object[]{new Byte(filterLocation ? (byte) 1 : (byte) 0), new Byte(filterBreed ? (byte) 1 : (byte) 0), new Byte(filterCatgory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9895, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) { return; }
        // GONE also removes the tab's layout space; the sort tab is switched separately by
        // setOrderbyEnable.
        if (filterLocation)
            locationFilterItem.setVisibility(VISIBLE);
        else
            locationFilterItem.setVisibility(GONE);
        if (filterBreed)
            breedFilterItem.setVisibility(VISIBLE);
        else
            breedFilterItem.setVisibility(GONE);

        if (filterCatgory)
            categoryFilterItem.setVisibility(VISIBLE);
        else
            categoryFilterItem.setVisibility(GONE);

    }

    public void setOrderbyEnable(boolean orderbyEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(orderbyEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9896, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) { return; }
        if (orderbyEnable)
            orderByFilterItem.setVisibility(VISIBLE);
        else
            orderByFilterItem.setVisibility(GONE);
    }

    /**
     * 框架供求列表选中品种
     */
    public void filterBySupplyProduct(Product current, String category_id) {
        if (PatchProxy.proxy(new Object[]{current, category_id}, this, changeQuickRedirect, false, 9897, new Class[]{Product.class, String.class}, Void.TYPE).isSupported) { return; }
        // category_id is stored even when current is null.
        this.category_id = category_id;
        if (current != null) {
            // With is_leaf equal to 1 the breed tab is hidden; otherwise the breed panel is
            // narrowed by this product's id, cast to int, and the tab is shown.
            if (current.is_leaf == 1) {
                breedFilterItem.setVisibility(GONE);
            } else {
                ((BreedFilterView) breedFilterView).filter((int) current.getId());
                breedFilterItem.setVisibility(VISIBLE);
            }
        } else {
            // A null product becomes a placeholder with id 0 and the breed tab is hidden, so
            // filteredProvisionProduct is never null after this call.
            current = new Product();
            current.setId(0);
            current.setName("产品");
            breedFilterItem.setVisibility(GONE);
        }
        filteredProvisionProduct = current;//更新默认的产品品种
        selectedBreeds = null;//更新默认的品种选项

        dismissPopupWindow();

        if (filterListener != null) {
            filterListener.filterPurchaserList(this);
        }

    }

    /**
     * 框架供求列表根据地址筛选
     */
    public void filterByLocation(SubLocationEntity current) {
        // An id of 0 is replaced by a fresh entity with only the id set, dropping other fields of
        // the caller's object; any other id keeps the caller's object itself.
        if (PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 9898, new Class[]{SubLocationEntity.class}, Void.TYPE).isSupported) { return; }
        if (current.getId() == 0) {
            location = new SubLocationEntity();
            location.setId(0);
        } else {
            location = current;
        }

        if (filterListener != null) {
            filterListener.filterPurchaserList(this);
        }
    }

    public void dismissPopupWindow() {

    }


    public void setTabLocation(String baseTag, City mMainLocation) {

    }

    public void setTabBreed(String baseTag, String breedName) {

    }

    public void setShowOption(long locationId, long categoryId, long breedId, long breedOptionId, Product product) {
        if (PatchProxy.proxy(new Object[]{locationId, categoryId, breedId, breedOptionId, product},
                this, changeQuickRedirect, false, 9899,
                new Class[]{long.class, long.class, long.class, long.class, Product.class}, Void.TYPE).isSupported) { return; }
        // Zero means none and is mapped to -1, so 0 and -1 from callers compare equal below; e.g.
        // resetView passes four zeros, stored as -1, and a second resetView then returns at the
        // equality check.
        if (locationId == 0) {
            locationId = -1;
        }

        if (categoryId == 0) {
            categoryId = -1;
        }

        if (breedId == 0) {
            breedId = -1;
        }
        if (breedOptionId == 0) {
            breedOptionId = -1;
        }

        if (this.locationId == locationId && this.categoryId == categoryId && this.breedId == breedId && this.breedOptionId == breedOptionId) {
            return;
        }

        if(this.breedId != breedId && getFiv_filter_orderby() != null){//改变品种时，重置排序为不限
            getFiv_filter_orderby().setFilterText("不限");
            // The sort panel is cleared along with its tab text so both show no selection.
            PanelFilterView panelFilterView = (PanelFilterView)getFiv_filter_orderby().getFilterView();
            if(panelFilterView != null)
                panelFilterView.doClear();
        }

        // The ids are saved before any network request. With a location, the location id is kept
        // only once its detail has arrived.
        this.locationId = locationId;
        this.categoryId = categoryId;
        this.breedId = breedId;
        this.breedOptionId = breedOptionId;

        // Negative ids, including the mapped -1, mean no location: the panel gets an entity with
        // id 0, location becomes an empty entity, and the rest of the selection is applied at
        // once.
        if (locationId <= 0) {
            SubLocationEntity sub = new SubLocationEntity();
            sub.setId(0);

            locationFilterItem.setFilterText("全国");
            locationFilterView.setCurrent(sub);
            this.location = new SubLocationEntity();

            applySelection(categoryId, breedId, breedOptionId, product);
        } else {
            // async location detail
            final long selectedCategoryId = categoryId;
            // The four final copies are needed because the parameters were reassigned above and so
            // are not effectively final, which capture by the anonymous class requires; product is
            // never reassigned and is captured directly.
            final long selectedBreedId = breedId;
            final long selectedBreedOptionId = breedOptionId;
            final long selectedLocationId = locationId;
            // 0 never equals a normalized id, so while the request is pending the equality check
            // cannot skip a repeat call; if no detail arrives, locationId stays 0 and only the
            // stored category and breed ids remain from this call.
            this.locationId = 0;
            getLocationDetail(locationId, new LocationDetsilListener() {
                @Override
                public void locationDetailCallBack(LocationDetailEntity location) {
                    SupplyFilterView.this.locationId = selectedLocationId;
                    applyLocationDetail(selectedCategoryId, selectedBreedId, selectedBreedOptionId, product, location);
                }
            });
        }
    }

    /**
     * Copies six fields of the fetched detail into one SubLocationEntity shared by the panel, the
     * tab text (empty for a null name) and the location field, then applies the rest of the
     * selection.
     */
    private void applyLocationDetail(long categoryId, long breedId, long breedOptionId, Product product, LocationDetailEntity locationDetailEntity) {
        if (PatchProxy.proxy(new Object[]{categoryId, breedId, breedOptionId, product, locationDetailEntity}, this, changeQuickRedirect, false, 9904, new Class[]{long.class, long.class, long.class, Product.class, LocationDetailEntity.class}, Void.TYPE).isSupported) { return; }
        SubLocationEntity sub = new SubLocationEntity();
        sub.id = locationDetailEntity.id;
        sub.name = locationDetailEntity.name;
        sub.country_code = locationDetailEntity.country_code;
        sub.level = locationDetailEntity.level;
        sub.adcode = locationDetailEntity.adcode;
        sub.upid = locationDetailEntity.upid;

        locationFilterView.setCurrent(sub);
        locationFilterItem.setFilterText(sub.getName() != null ? sub.getName() : "");

        location = sub;

        applySelection(categoryId, breedId, breedOptionId, product);
    }

    /**
     * Picks one of three cases from the normalized ids: a category with no breed, neither, or a
     * breed whatever the category; e.g. (5, -1) takes the first, (-1, -1) the second, and both (5,
     * 9) and (-1, 9) the third.
     */
    private void applySelection(long categoryId, long breedId, long breedOptionId, Product product) {
        if (PatchProxy.proxy(new Object[]{categoryId, breedId, breedOptionId, product}, this, changeQuickRedirect, false, 9900, new Class[]{long.class, long.class, long.class, Product.class}, Void.TYPE).isSupported) { return; }
        category_id = categoryId + "";

        if (categoryId > 0 && breedId <= 0) {//选中的是一级分类
            breedFilterItem.setVisibility(View.GONE);
            filteredProvisionProduct = null;//品种置空

            // Tab text falls back from the product's category name to its name, then to an empty
            // string when product is null.
            categoryFilterItem.setFilterText(product != null && !TextUtils.isEmpty(product.getCategory_name()) ? product.getCategory_name() : (product != null ? product.name : ""));
            if (categoryFilterView != null) {
                ((CategoryFilterView) categoryFilterView).setCurrent(product);
            }

        } else if (categoryId <= 0 && breedId <= 0) {//反选到 -- ”所有“分类
            filteredProvisionProduct = null;//品种置空
            breedFilterItem.setVisibility(View.GONE);
            // The breed panel is reset to an empty product and selectedBreeds to {""}, the same
            // marker used below for a product with is_leaf 1.
            breedFilterView.setCurrent(new Product());
            selectedBreeds = new String[]{""};

            categoryFilterItem.setFilterText(product != null && !TextUtils.isEmpty(product.getCategory_name()) ? product.getCategory_name() : "全部");
        } else {
            // With a null product only filteredProvisionProduct changes; tabs, panels and
            // selectedBreeds keep their earlier state.
            filteredProvisionProduct = product;

            if (product != null) {
                categoryFilterItem.setFilterText(product.getName() + "");
                if (categoryFilterView != null) {
                    ((CategoryFilterView) categoryFilterView).setCurrent(product);
                }

                if (product.is_leaf == 1) {
                    selectedBreeds = new String[]{""};
                    breedFilterItem.setVisibility(View.GONE);
                } else {
                    // The breed panel is narrowed by breedId cast to int, while selectedBreeds
                    // holds breedOptionId, e.g. 12 gives {"12"} and a missing option (mapped to
                    // -1) gives {"-1"}.
                    breedFilterItem.setVisibility(View.VISIBLE);
                    breedFilterItem.setFilterText("全部");
                    ((BreedFilterView) breedFilterView).filter((int) breedId);//筛选品种
                    selectedBreeds = new String[]{breedOptionId + ""};
                }
            }
        }
    }

    /**
     * Goes through setShowOption with all ids 0, so it does nothing when the view is already in
     * that state, and with no location it applies synchronously.
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9901, new Class[0], Void.TYPE).isSupported) { return; }
        Product showProduct = new Product();
        showProduct.setName("全国");
        showProduct.setId(0);
        setShowOption(0, 0, 0, 0, showProduct);
    }

    /**
     * Each tab and its window are checked for null, since the setters below can replace any tab
     * with null.
     */
    public void dismissAllPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9902, new Class[0], Void.TYPE).isSupported) { return; }
        if (breedFilterItem != null && breedFilterItem.getFilterWindow() != null) {
            breedFilterItem.getFilterWindow().dismiss();
        }

        if (locationFilterItem != null && locationFilterItem.getFilterWindow() != null) {
            locationFilterItem.getFilterWindow().dismiss();
        }

        if (categoryFilterItem != null && categoryFilterItem.getFilterWindow() != null) {
            categoryFilterItem.getFilterWindow().dismiss();
        }

        if (orderByFilterItem != null && orderByFilterItem.getFilterWindow() != null) {
            orderByFilterItem.getFilterWindow().dismiss();
        }
    }

    public FilterItemView getFiv_filter_breed() {
        return breedFilterItem;
    }

    /**
     * These setters swap only the tab reference without binding a panel to it, so later calls such
     * as setFilterText reach the new tab while the panel stays on the old one.
     */
    public void setFiv_filter_breed(FilterItemView fiv_filter_breed) {
        breedFilterItem = fiv_filter_breed;
    }

    public FilterItemView getFiv_filter_location() {
        return locationFilterItem;
    }

    public void setFiv_filter_location(FilterItemView fiv_filter_location) {
        locationFilterItem = fiv_filter_location;
    }

    public FilterItemView getFiv_filter_category() {
        return categoryFilterItem;
    }

    public void setFiv_filter_category(FilterItemView fiv_filter_category) {
        categoryFilterItem = fiv_filter_category;
    }

    public void setFiv_filter_orderby(FilterItemView fiv_filter_orderby) {
        orderByFilterItem = fiv_filter_orderby;
    }

    /**
     * getLocationDetail calls this only when the response has no status error and carries non-null
     * data.
     */
    public interface LocationDetsilListener {
        void locationDetailCallBack(LocationDetailEntity locationDetailEntity);
    }

    /**
     * Shows a progress dialog on the app's current activity and requests the detail; the success
     * and failure paths both dismiss it.
     */
    public void getLocationDetail(long locationId, LocationDetsilListener listener) {
        if (PatchProxy.proxy(new Object[]{locationId, listener}, this, changeQuickRedirect, false, 9903, new Class[]{long.class, LocationDetsilListener.class}, Void.TYPE).isSupported) { return; }
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        final SupplyApi.LocationDetailRequest request = new SupplyApi.LocationDetailRequest(locationId);
        API.fetch(request, new APICallback<SupplyApi.LocationDetailResponse>() {
            // Not an APICallback override; completedResponse forwards here. The dialog is closed
            // before the status check, so an error status closes it without calling the listener
            // or showing a toast.
            public void onLocationDetailResponse(IAPIRequest request, SupplyApi.LocationDetailResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9909, new Class[]{IAPIRequest.class, SupplyApi.LocationDetailResponse.class}, Void.TYPE).isSupported) { return; }
                DialogHelper.dismissProgressDialog();
                if (!response.isStatusError()) {
                    if (listener != null && response.data != null) {
                        listener.locationDetailCallBack(response.data);
                    }
                }
            }

            @Override
            public void completedResponse(IAPIRequest request, SupplyApi.LocationDetailResponse response) {
                onLocationDetailResponse(request, response);
            }

            @Override
            public void failedResponse(int errorCode, String message, Header[] headers) {
                // Runs the base failure handling first, then closes the dialog and shows a toast;
                // the listener is never called, so the rest of a pending setShowOption is not
                // applied.
                if (PatchProxy.proxy(new Object[]{errorCode, message, headers}, this, changeQuickRedirect, false, 9910, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) { return; }
                super.failedResponse(errorCode, message, headers);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show("位置信息请求失败");
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }
}
