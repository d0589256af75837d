/*
 * A five-column grid that shows up to four first-level product categories plus a trailing 'more'
 * entry with id -1. During construction it reads optional XML attributes, fetches categories on an
 * IO thread, and posts them back to the UI thread to fill the list the adapter displays. A click
 * on the -1 entry opens the full category picker. A supply-hall click on one of the first four
 * positions jumps to that category's hall page. Other clicks open product selection, tagged with
 * source, onlyThree and REQUEST_CODE_SELECT_PRODUCT. onActivityResult_2 later pulls the chosen
 * Product out of the returned Intent.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.manager.CategoryFetchManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NewCategoryView extends GridView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int REQUEST_CODE_SELECT_PRODUCT = 1112;
    /**
     * Forwarded to both picker screens. The XML constructor reads it from attribute index 0, and
     * it defaults to false.
     */
    private boolean onlyThree;
    /**
     * Passed to the picker screens as the caller tag. readAttributes sets it from the XML page
     * type, and setSource or setParentPageType can replace it later.
     */
    private String source;
    public static final String SOURCE_PUBLISH_SUPPLY = "source_publish_supply";
    public static final String SOURCE_SUPPLY_HALL = "source_supply_hall";
    public static final String SOURCE_MARKET = "source_market";
    public static final String SOURCE_DEFAULT = "source_default";
    public static final String STAG_SEARCH_HOT = "{\"st_channel\": \"搜索框_热门\"}";


    /**
     * The backing list of displayed categories. It is filled only by showCategories, on the UI
     * thread.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Field initializers run after the GridView super constructor, so getContext() is already
     * valid here.
     */
    private YmtBaseAdapter<Product> adapter = new NewCategoryAdapter(this, this.products, getContext());

    public NewCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{attrs},this, changeQuickRedirect,false,9227,new Class[]{AttributeSet.class},Void.TYPE).isSupported){
            return;
        }
        // Attribute index 0 is read as onlyThree and index 1 as the parent page type.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NewCategoryView);
        onlyThree = a.getBoolean(0, false);
        int parentPageType = a.getInt(1, 0);
        // Page type 1 maps to SOURCE_MARKET and 2 to SOURCE_SUPPLY_HALL. Page type 0 and any other
        // value map to SOURCE_DEFAULT. SOURCE_PUBLISH_SUPPLY is never chosen here.
        switch (parentPageType){
            case 0:
            default:
                source = SOURCE_DEFAULT;
                break;
            case 1:
                source = SOURCE_MARKET;
                break;
            case 2:
                source = SOURCE_SUPPLY_HALL;
                break;

        }
        // The XML constructor reaches init only through this call. The one-argument constructor
        // calls init directly, leaving source null and onlyThree false.
        init();
    }

    public void init() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,9228,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // Five columns fit the four categories plus the 'more' entry in a single row.
        setNumColumns(5);
        setSelector(2131165662);
        // Loading starts before the adapter is attached, but results arrive through post(). The
        // list is therefore filled after init returns, and the adapter is notified at that point.
        loadCategories();
        setAdapter(adapter);

        setOnItemClickListener((parent, view, position, id) -> NewCategoryView.this.onCategoryClick(parent, view, position, id));
    }

    public NewCategoryView(Context context) {
        super(context);
        init();
    }

    private void onCategoryClick(AdapterView parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        if(PatchProxy.proxy(new Object[]{parent, view, position, id},this, changeQuickRedirect,false,9235,new Class[]{AdapterView.class, View.class, int.class, long.class},Void.TYPE).isSupported){
            return;
        }
        // position indexes the same list the adapter shows, so the clicked cell maps directly to
        // its Product.
        long categoryId = products.get(position).getId();
        String categoryName = products.get(position).getName();
        // Id -1 marks the synthetic 'more' entry added in showCategories. That entry opens the
        // full category picker instead of a single category.
        if(categoryId == -1){
            PluginWorkHelper.go2CommonCategorySelectForResult(onlyThree,source,REQUEST_CODE_SELECT_PRODUCT);
            return;
        }
        // Example: in the supply hall, a click on the real category at position 2 opens its hall
        // page. Its id and name fill category_id, category_name, key_word and the stag channel.
        if(position < 4 && SOURCE_SUPPLY_HALL.equals(source)){
            PluginWorkHelper.jump("page_main_category_hall?category_id=" + categoryId + "&category_name=" + categoryName + "&key_word=" + products.get(position).getName() + "&stag={\"st_channel\": \"供应大厅_" + products.get(position).getName() + "\"}");
        }else{
            // For other sources this opens product selection for the clicked category. The result
            // returns with REQUEST_CODE_SELECT_PRODUCT.
            PluginWorkHelper.goSelectProduct(categoryId,onlyThree,source,REQUEST_CODE_SELECT_PRODUCT);
        }
    }

    private void loadCategories() {
        if(PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,9229,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // Observable.just(null) only starts the chain, and observeOn moves the query onto an IO
        // thread. A null or empty result is filtered out, which leaves the grid empty with no
        // 'more' entry.
        Observable.just(null)
                .observeOn(Schedulers.io())
                .map(aVoid -> CategoryFetchManager.queryAllFirstLevelCategories())
                .filter(products -> products != null && !products.isEmpty())
                .subscribe(products -> NewCategoryView.this.post(() -> NewCategoryView.this.showCategories(products)));
    }

    /**
     * Must run on the UI thread, because it changes the adapter's data and notifies it.
     */
    private void showCategories(List<Product> products){
        if(PatchProxy.proxy(new Object[]{products},this, changeQuickRedirect,false,9232,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        // Copies at most four categories. Example: with 10 fetched, indices 0 to 3 are copied and
        // the 'more' entry becomes the fifth item. With 2 fetched, it becomes the third.
        for(int i=0; i < 4&&i<products.size(); i++){
            this.products.add(products.get(i));
        }
        Product more = new Product();
        more.setName("更多");
        more.setId(-1L);
        this.products.add(more);

        adapter.notifyDataSetChanged();
    }

    public void setSource(String source){
        this.source = source;
    }

    public void setParentPageType(String parentPageType) {
        if(PatchProxy.proxy(new Object[]{parentPageType},this, changeQuickRedirect,false,9230,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // Replaces any source read from XML with the given text. A null argument becomes the
        // string "null".
        source = parentPageType +"";
    }

    public void setisOnlyThree(boolean isOnlyThree){
        onlyThree=isOnlyThree;
    }

    /**
     * A static helper for the host Activity's onActivityResult. It returns the Product stored
     * under its simple class name only when the request code matches, the result is RESULT_OK, and
     * data is non-null. In every other case it returns null.
     */
    public static Product onActivityResult_2(int requestCode, int resultCode, Intent data){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode,resultCode,data},null, changeQuickRedirect,true,9231,new Class[]{int.class,int.class,Intent.class},Product.class);
        if(result.isSupported){
            return (Product) result.result;
        }
        if (requestCode == REQUEST_CODE_SELECT_PRODUCT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                return (Product)data.getSerializableExtra(Product.class.getSimpleName());
            }
        }
        return null;
    }


}
