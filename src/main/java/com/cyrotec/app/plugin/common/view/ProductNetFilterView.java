/*
 * A filter panel that lets the user drill down a category tree fetched through RxAPI, one level
 * per request. getLocation drives each step: fetchSubList requests the children (or
 * fetchSearchSubList, once setSearchFilterArgs has switched on search mode). shouldEmitResponse
 * then grows the breadcrumb path or reports a leaf, updateItemsFromResponse refills the grid
 * behind a head entry, and onSubListLoaded shows the panel. selectedPath and currentProduct hold
 * the live drill-down state; notifyFilter snapshots them into savedPath and savedCurrentProduct,
 * and open restores that snapshot, so browsing that ends without a selection is dropped on the
 * next open. The grid is disabled when a request starts and re-enabled by onSubListLoaded, the
 * error handlers or a status error.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.api.CategoryApi;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.ProductEntity;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ProductNetFilterView extends PanelFilterView<Product> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields without the private modifier are read and written directly by the grid and arrow
     * listeners. rootName labels the single root entry shown when the root has no children.
     */
    String rootName;
    int rootLevel;
    /**
     * The same list object is handed to the adapter in init and is cleared and refilled in place
     * on each load.
     */
    ArrayList<Product> displayedItems;
    /**
     * Trail from the root to the deepest chosen category. Its last entry is the category whose
     * children the grid shows.
     */
    List<Product> selectedPath;
    Adapter adapter;
    /**
     * Item last tapped in the grid. The adapter highlights it, and it is appended to selectedPath
     * once it proves to have children.
     */
    Product currentProduct;
    /**
     * Id and name copy of selectedPath, rebuilt by refreshBreadcrumbs and trimmed or extended by
     * getProductEntityList.
     */
    private List<ProductEntity> productEntities = new ArrayList<>();
    /**
     * Set when a root load with notifySelection returns no children; cleared when a load returns
     * children.
     */
    boolean hasAddView = false;
    /**
     * Snapshot written by notifyFilter and restored by open.
     */
    private List<Product> savedPath;
    private Product savedCurrentProduct;
    private LinearLayout breadcrumbContainer;
    private Panel filterPanel;
    private LinearLayout container;
    private LinearLayout secondaryContainer;
    private GridView gridView;
    private long rootId;
    private boolean hasNoResult;
    /**
     * Set by setSearchFilterArgs. While true, fetchSubList hands off to fetchSearchSubList with
     * the stored id and keyword.
     */
    private boolean searchMode = false;
    private long searchCategoryId;
    private String searchKeyword;

    public ProductNetFilterView(Context context) {
        super(context);
        init();
    }

    public void init(){
        // PatchProxy.proxy lets an installed Robust patch run instead of this body; when the
        // result is supported, the method returns at once. Most methods below begin with the same
        // guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9651, new Class[0], void.class).isSupported) {
            return;
        }
        // The lists must exist before the adapter is built below, because it receives this
        // displayedItems instance.
        displayedItems = new ArrayList<>();
        selectedPath = new ArrayList<>();
        savedPath = new ArrayList<>();

        inflate(getContext(), R.layout.layout_filter_view_list_item_net, this);

        filterPanel = (Panel) findViewById(R.id.panel_popup);
        container = (LinearLayout) findViewById(R.id.ll_container);
        secondaryContainer = (LinearLayout) findViewById(R.id.ll_secondary_contaniner);
        gridView = (GridView) findViewById(R.id.lv_option);
        findViewById(R.id.tv_collapse_arrow).setOnClickListener(new ProductNetFilterView$1(this));

        adapter = new Adapter(displayedItems, getContext());
        breadcrumbContainer = (LinearLayout) findViewById(R.id.bread_crumb_container);
        gridView.setAdapter(adapter);
        //二级目录
        gridView.setOnItemClickListener(new ProductNetFilterView$2(this));
    }

    /**
     * 结果筛选
     * @param rootId 请求根节点的id
     * @param rootName 根节点名称
     */
    public void initFilterView(long rootId, String rootName, int rootLevel) {
        if (PatchProxy.proxy(new Object[]{new Long(rootId), rootName, new Integer(rootLevel)}, this, changeQuickRedirect, false, 9652,
                new Class[]{long.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only stores the root data; nothing is requested until open, which starts from rootId
        // when selectedPath is empty. refreshBreadcrumbs then shows the "请选择品种" prompt if nothing
        // is selected yet.
        this.rootId = rootId;
        this.rootName = rootName;
        this.rootLevel = rootLevel;
        refreshBreadcrumbs();
    }

    /**
     * 选择行业详情
     * @param categoryId 请求的cid
     */
    public void getLocation(long categoryId) {
        if (PatchProxy.proxy(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, 9653, new Class[]{long.class},
                void.class).isSupported) {
            return;
        }
        // Used for grid taps: the path may grow, and an empty result is reported as a leaf rather
        // than shown as the root.
        getLocation(categoryId, false, false);
    }

    /**
     * Requests the children of categoryId and handles the result on the main thread in three
     * ordered stages. shouldEmitResponse may update selectedPath or report a leaf and can stop the
     * chain; updateItemsFromResponse refills the grid; onSubListLoaded shows the panel.
     * resetSearchKeyword true means the caller has already set the path, so nothing is appended.
     * notifySelection true makes an empty result show the root as a single entry. Errors reach
     * subscribe only after doOnError has acted, and are ignored there.
     */
    public void getLocation(long categoryId, boolean resetSearchKeyword, boolean notifySelection) {
        if (PatchProxy.proxy(new Object[]{new Long(categoryId), new Byte(resetSearchKeyword ? (byte) 1 : (byte) 0),
                new Byte(notifySelection ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9654,
                new Class[]{long.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        final ProductNetFilterView self = this;
        fetchSubList(categoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> self.shouldEmitResponse(resetSearchKeyword, notifySelection, response))
                .doOnNext(response -> self.updateItemsFromResponse(categoryId, notifySelection, response))
                .subscribe(response -> self.onSubListLoaded(response), error -> { });
    }

    /**
     * Returns false only for an empty result while currentProduct is set and notifySelection is
     * false, that is a tapped leaf, which is reported through notifyFilter instead of reloading
     * the grid. A non-empty result appends currentProduct to selectedPath, unless
     * resetSearchKeyword is set or an entry with the same name and id is already there. Example:
     * with path [A], tapping B that has children gives [A, B].
     */
    private Boolean shouldEmitResponse(boolean resetSearchKeyword, boolean notifySelection, CategoryApi.SubListResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(resetSearchKeyword ? (byte) 1 : (byte) 0),
                new Byte(notifySelection ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 9669,
                new Class[]{boolean.class, boolean.class, CategoryApi.SubListResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Boolean notRequest = true;

        if (!ListUtil.isEmpty(response.result)) {
            if (currentProduct != null) {
                if (!resetSearchKeyword && selectedPath != null) {
                    boolean sameRef = false;
                    for (Product product : selectedPath) {
                        if (currentProduct != null && currentProduct.name != null && currentProduct.name.equals(product.name) && currentProduct.id == product.id) {
                            sameRef = true;
                        }
                    }
                    if (!sameRef) selectedPath.add(currentProduct);
                }

                // Breadcrumbs are redrawn whenever there is a current item, even when it was
                // already on the path.
                refreshBreadcrumbs();
            }
            if (!resetSearchKeyword) {
                hasNoResult = false;
            }

            return notRequest;
        } else {
            if (currentProduct != null && !notifySelection) {
                notifyFilter(currentProduct.name, currentProduct);
                return false;
            }

            hasNoResult = true;
        }

        return notRequest;
    }

    /**
     * Rebuilds displayedItems. With notifySelection and no children, it shows a single entry named
     * rootName for categoryId and sets hasAddView. With children, it puts a "全部" entry carrying
     * categoryId first, so grid position 0 always stands for the parent itself. An empty result
     * without notifySelection leaves the grid empty.
     */
    private void updateItemsFromResponse(long categoryId, boolean notifySelection, CategoryApi.SubListResponse response) {
        if (PatchProxy.proxy(new Object[]{new Long(categoryId), new Byte(notifySelection ? (byte) 1 : (byte) 0), response}, this,
                changeQuickRedirect, false, 9668,
                new Class[]{long.class, boolean.class, CategoryApi.SubListResponse.class}, void.class).isSupported) {
            return;
        }
        if(displayedItems != null) {
            displayedItems.clear();
        }
        Product product = new Product();
        product.setId(categoryId);

        if (notifySelection && displayedItems != null && ListUtil.isEmpty(response.result)){
            hasAddView = true;
            product.name = rootName;
            product.level = 1;
            displayedItems.add(product);
            if(adapter != null)adapter.notifyDataSetChanged(displayedItems);
            return;
        }

        if (!ListUtil.isEmpty(response.result)) {
            hasAddView = false;
            product.name = "全部";
            if (response.result != null) {
                // The head sits one level above the first child: children at level 3 give a head
                // at level 2, while a level of 1 or less is kept as is.
                product.level = response.result.get(0).level > 1 ? response.result.get(0).level - 1 : response.result.get(0).level;
            }
            if (response.result != null) {
                // The head is inserted into the response's own list before all entries are copied
                // into displayedItems.
                response.result.add(0, product);
                if (displayedItems != null) {
                    displayedItems.addAll(response.result);
                    if(adapter != null)adapter.notifyDataSetChanged(displayedItems);
                }
            }
        }
    }

    /**
     * Reached only when shouldEmitResponse let the response through. It calls the parent's open,
     * not this class's override, because the override restores the snapshot and calls getLocation,
     * which would lead back here in a loop.
     */
    private void onSubListLoaded(CategoryApi.SubListResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9667,
                new Class[]{CategoryApi.SubListResponse.class}, void.class).isSupported) {
            return;
        }
        gridView.setEnabled(true);
        super.open();
    }

    /**
     * Redraws the breadcrumb row from selectedPath and rebuilds productEntities in the same pass,
     * so both mirror selectedPath afterwards. An empty path shows only the "请选择品种" prompt.
     */
    private void refreshBreadcrumbs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], void.class).isSupported) {
            return;
        }
        breadcrumbContainer.removeAllViews();
        if(selectedPath == null){
            return;
        }
        if(selectedPath.size() == 0){
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_view_bread_crumb_item_net, breadcrumbContainer, false);
            textView.setText("请选择品种");
            breadcrumbContainer.addView(textView);
        }
        if (!productEntities.isEmpty()) productEntities.clear();
        for(int i = 0;i < selectedPath.size();i++){
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_view_bread_crumb_network_vip_item, breadcrumbContainer, false);
            String text = selectedPath.get(i).getName();
            ProductEntity productEntity = new ProductEntity();
            productEntity.product_id = selectedPath.get(i).id;
            productEntity.product_name = selectedPath.get(i).name;
            productEntities.add(productEntity);
            if(!TextUtils.isEmpty(text)){
                // A name over four characters becomes its first three plus an ellipsis, so "ABCDE"
                // shows as "ABC…"; a four-character name is shown whole.
                if(text.length() > 4) {
                    text = text.substring(0, 3) + "…";
                }
                textView.setText(text);
            }

            // Copied into a final local so that each click lambda captures its own index.
            final int index = i;
            textView.setOnClickListener(v -> onBreadcrumbClick(index, v));
            breadcrumbContainer.addView(textView);
        }
    }

    /**
     * Tapping the crumb at index keeps only the entries before it, then reloads the children of
     * the new last entry, or of rootId when none remain. Example: with path [A, B, C], tapping B
     * (index 1) leaves [A] and requests A's children, so B appears in the grid again. Passing
     * resetSearchKeyword true stops shouldEmitResponse from appending anything.
     */
    private void onBreadcrumbClick(int index, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{new Integer(index), v}, this, changeQuickRedirect, false, 9666,
                new Class[]{int.class, View.class}, void.class).isSupported) {
            return;
        }
        // Cleared so that no grid item is highlighted and shouldEmitResponse has no current item
        // to append.
        currentProduct = null;
        if (this.selectedPath != null) {
            // subList returns a view backed by the earlier list, not a separate copy.
            this.selectedPath = this.selectedPath.subList(0, index);
        }

        refreshBreadcrumbs();

        if (this.selectedPath != null && this.selectedPath.size() > 0) {
            Product selected = this.selectedPath.get(this.selectedPath.size() - 1);
            getLocation(selected.getId(), true, false);
        } else {
            getLocation(rootId, true, false);
        }
    }

    /**
     * Finds the last entry matching currentProduct by name and id. When that match is not the last
     * entry, the list is cut to the entries up to and including it. currentProduct is appended only when it was
     * not found. With entries [A,B,C]: current C returns [A,B,C], and current D returns [A,B,C,D].
     */
    public List<ProductEntity> getProductEntityList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9656, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        int currentPosition = -1;
        for (int i = 0; i < productEntities.size(); i++) {
            if (currentProduct != null && currentProduct.name != null && currentProduct.name.equals(productEntities.get(i).product_name) && currentProduct.id == productEntities.get(i).product_id) {
                currentPosition = i;
            }
        }
        //去掉多余的item
        if (currentPosition >= 0 && currentPosition < productEntities.size() - 1) {
            // Keeps entries 0 through currentPosition: with [A, B, C] and current B, position 1
            // gives [A, B].
            productEntities = productEntities.subList(0, currentPosition + 1);
        }
        // Nothing is appended when a match was found; when there is no current item, the list is
        // returned as it stands.
        if ((currentPosition != -1 && !ListUtil.isEmpty(productEntities)) || currentProduct == null) {
            //去掉重复的item
        } else if(currentProduct != null){
            ProductEntity productEntity = new ProductEntity();
            productEntity.product_name = currentProduct.name;
            productEntity.product_id = currentProduct.id;
            productEntities.add(productEntity);
        }
        // Returns the field itself, so a later refreshBreadcrumbs clears and refills the list the
        // caller holds.
        return productEntities;
    }

    @Override
    public Panel getPanelView() {
        return filterPanel;
    }

    //恢复选中状态
    @Override
    public void open(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9657, new Class[0], void.class).isSupported) {
            return;
        }
        //恢复选中的路径
        if(selectedPath != null && savedPath != null) {
            // Copies into the existing list rather than assigning savedPath, so later changes to
            // selectedPath do not alter the snapshot.
            selectedPath.clear();
            selectedPath.addAll(savedPath);
        }
        // A null snapshot leaves no current item, so no grid entry is highlighted.
        currentProduct = savedCurrentProduct == null ? null : JsonHelper.fromJson(JsonHelper.toJson(savedCurrentProduct), Product.class);
        refreshBreadcrumbs();
        // resetSearchKeyword is true because the path was just restored. From the root,
        // notifySelection is also true, so a root without children shows itself as the single grid
        // entry instead of reporting a selection.
        if (selectedPath != null && selectedPath.size() > 0) {
            // 品种已经选择，继续选择品种时
            Product selected = selectedPath.get(selectedPath.size() - 1);
            getLocation(selected.getId(), true, false);
        } else {
            // 尚未选择品种时从根节点请求
            getLocation(rootId, true, true);
        }
    }

    @Override
    public void close(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9658, new Class[0], void.class).isSupported) {
            return;
        }
        super.close();
    }

    @Override
    public void notifyFilter(String name, Product item){
        if (PatchProxy.proxy(new Object[]{name, item}, this, changeQuickRedirect, false, 9659,
                new Class[]{String.class, Product.class}, void.class).isSupported) {
            return;
        }
        // The parent is notified even for a null item; only a non-null item updates the snapshot
        // that open restores.
        super.notifyFilter(name, item);
        if(item == null){
            return;
        }
        //保存选择的路径
        if(savedPath != null && selectedPath != null) {
            // The contents are copied into savedPath, so later growing or cutting selectedPath
            // leaves the snapshot unchanged.
            savedPath.clear();
            savedPath.addAll(selectedPath);
        }
        savedCurrentProduct = currentProduct == null ? null : JsonHelper.fromJson(JsonHelper.toJson(currentProduct), Product.class);
    }

    private Observable<CategoryApi.SubListResponse> fetchSubList(long categoryId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, 9660,
                new Class[]{long.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Disabled before either request so that taps cannot start another load meanwhile.
        gridView.setEnabled(false);

        // In search mode, categoryId is sent together with the stored searchCategoryId and
        // keyword.
        if (searchMode) {
            return fetchSearchSubList(categoryId, searchCategoryId, searchKeyword);
        }

        ProductNetFilterView self = this;

        // doOnError shows a toast and re-enables the grid, but the error still reaches
        // getLocation's subscriber, which ignores it. The filter drops responses with an error
        // status.
        return RxAPI.fetch(new CategoryApi.SubListRequest(categoryId), this)
                .doOnError(error -> self.onFetchError(error))
                .filter(response -> self.isResponseOk(response));
    }

    private void onFetchError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9665, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        ToastUtil.show("供应信息请求失败");
        this.gridView.setEnabled(true);
    }

    /**
     * A status-error response is dropped here and onSubListLoaded is never reached, so the grid is
     * re-enabled here instead.
     */
    private Boolean isResponseOk(CategoryApi.SubListResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9664,
                new Class[]{CategoryApi.SubListResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (response.isStatusError()) {
            gridView.setEnabled(true);
        }

        return !response.isStatusError();
    }

    @Override
    public void setCurrent(Product currentProduct){
    }

    /**
     * Starts no request; every later fetch uses the search request, starting with the next
     * getLocation.
     */
    public void setSearchFilterArgs(long searchCategoryId, String searchKeyword){
        this.searchMode = true;
        this.searchCategoryId = searchCategoryId;
        this.searchKeyword = searchKeyword;
    }

    /**
     * Same pipeline shape as fetchSubList, but with SubListRequest2 and its own error and status
     * handlers.
     */
    private Observable<CategoryApi.SubListResponse> fetchSearchSubList(long categoryId, long searchCategoryId, String searchKeyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(categoryId), new Long(searchCategoryId), searchKeyword}, this,
                changeQuickRedirect, false, 9661, new Class[]{long.class, long.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        gridView.setEnabled(false);

        ProductNetFilterView self = this;

        return RxAPI
                .fetch(new CategoryApi.SubListRequest2(categoryId, searchCategoryId, searchKeyword), this)
                .doOnError(error -> self.onSearchError(error))
                .filter(response -> self.isSearchResponseOk(response));
    }

    private void onSearchError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9663, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        ToastUtil.show("供应信息请求失败");
        this.gridView.setEnabled(true);
    }

    private Boolean isSearchResponseOk(CategoryApi.SubListResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9662,
                new Class[]{CategoryApi.SubListResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (response.isStatusError()) {
            gridView.setEnabled(true);
        }

        return !response.isStatusError();
    }

    /**
     * Grid adapter over displayedItems. It highlights the item that matches the outer
     * currentProduct by name and id, which is why grid taps call notifyDataSetChanged after
     * changing currentProduct.
     */
    class Adapter extends YmtBaseAdapter<Product> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter(List<Product> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9672,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            Holder holder = null;
            // A new row gets a Holder stored as its tag; a recycled row reads that Holder back.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_view_grid_row_net, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder =(Holder) convertView.getTag();
            }

            // 每行最后一列不显示
            if((position+1)%3 == 0){
                // (position+1) % 3 is 0 for positions 2, 5, 8 and so on, the third item of each
                // group of three, whose check mark is hidden.
                holder.checkedMark.setVisibility(View.GONE);
            }else{
                holder.checkedMark.setVisibility(View.VISIBLE);
            }
            Product item = mList.get(position);
            if(!TextUtils.isEmpty(item.getName())){
                // A name over six characters becomes its first five plus an ellipsis; a
                // six-character name is shown whole.
                if(item.name.length() > 6){
                    holder.nameText.setText(item.name.substring(0, 5) + "…");
                }else{
                    holder.nameText.setText(item.name);
                }
            }
            // Matching uses name and id, the same rule that selectedPath checks use, not object
            // identity.
            if(currentProduct != null && currentProduct.name != null && currentProduct.name.equals(item.name) && currentProduct.id == item.id){
                holder.nameText.setTextColor(getResources().getColor(R.color.colorSelected));
            }else{
                holder.nameText.setTextColor(getResources().getColor(R.color.black_3));
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that recycled rows avoid repeated findViewById calls.
         */
        class Holder{
            View itemView;
            TextView nameText;
            View checkedMark;

            public Holder(View view) {
                itemView = view;
                nameText = (TextView) itemView.findViewById(R.id.product_name);
                checkedMark = itemView.findViewById(R.id.check_mark);
            }
        }
    }
}
