/*
 * A drill-down region picker panel: its grid lists the child regions of the current level, fetched
 * from the server, and a row of breadcrumb tags above it shows the path chosen so far. Tapping a
 * cell fetches that region's children. If there are some, the region joins selectedPath, the tags
 * are rebuilt and the grid reloads; if there are none, the region is reported through notifyFilter
 * as the final choice. Only notifyFilter copies the path and current region into savedPath and
 * finaLocation, and open() restores from those copies, so browsing that ends without a choice is
 * dropped on reopen. initFilterView must set rootId before open() can fetch the top level, and
 * setSearchFilterArgs switches every later fetch to the search endpoint.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.LocationEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.LocationHotCallBack;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LocationNetFilterView extends PanelFilterView<SubLocationEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row that holds the breadcrumb tags built by refreshTagViews.
     */
    public LinearLayout ll_location_tag_container;
    protected LocationHotCallBack locationHotCallBack;
    /**
     * Backing list handed to the Adapter in init; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps reading the same list.
     */
    ArrayList<SubLocationEntity> locationList;
    /**
     * Breadcrumb trail of regions drilled into, in order. A tag click can replace it with a
     * subList view of itself.
     */
    List<SubLocationEntity> selectedPath;

    /**
     * Copy of selectedPath taken when a selection is committed in notifyFilter; open() copies it
     * back into selectedPath.
     */
    private List<SubLocationEntity> savedPath;
    private String searchKeyword;
    private long searchId;

    /**
     * The grid cell last tapped. The Adapter highlights the cell whose name and id both match it.
     */
    protected SubLocationEntity currentLocation;

    private GridView gridView;
    /**
     * Region whose children are fetched when the path is empty.
     */
    private long rootId;
    String rootName;

    public Panel p_location_filter_drawer;
    /**
     * JSON deep copy of currentLocation taken at commit time, so later taps cannot change the
     * committed value.
     */
    protected SubLocationEntity finaLocation;

    /**
     * Mirror of selectedPath as LocationEntity objects, rebuilt by refreshTagViews and trimmed or
     * extended by getLocationEntityList.
     */
    private List<LocationEntity> locationEntities = new ArrayList<>();

    /**
     * True when the last refresh fetch found no deeper level, so the first grid cell shows the
     * region itself (rootName) and not the "全部" label.
     */
    boolean addViewFlag = false;
    Adapter adapter;
    public FrameLayout container;
    /**
     * Set only by setSearchFilterArgs. It sends fetchSublist to the search request.
     */
    boolean searchMode = false;

    public LocationNetFilterView(Context context) {
        super(context);
        init();
    }

    public void setLocationHotCallBack(LocationHotCallBack locationHotCallBack) {
        this.locationHotCallBack = locationHotCallBack;
    }

    private boolean emptyResult;

    /**
     * Inflates the panel and wires the grid to the adapter. It must run before any fetch, because
     * fetchSublist and refreshTagViews use gridView and ll_location_tag_container without null
     * checks.
     */
    public void init() {
        // When PatchProxy reports this call as supported, the body below is skipped. The same
        // guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        locationList = new ArrayList<>();
        selectedPath = new ArrayList<SubLocationEntity>();
        savedPath = new ArrayList<SubLocationEntity>();

        View.inflate(getContext(), R.layout.v_location_panel, this);
        p_location_filter_drawer = (Panel) findViewById(R.id.p_location_filter_drawer);

        gridView = (GridView) findViewById(R.id.gv_location_drawer);
        container = (FrameLayout) findViewById(R.id.location_container);
        // Tapping the area around the panel closes it without reporting a selection.
        container.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            close(false);
        });
        adapter = new Adapter(locationList, getContext());
        ll_location_tag_container = (LinearLayout) findViewById(R.id.ll_location_tag_container);

        // 列表
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9002, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Position 0 is always the leading cell added in doOnNext, either "全部" for the
                // parent level or the region itself when it has no children.
                if (position == 0) {
                    if (locationList != null) {
                        currentLocation = locationList.get(position);
                    }
                    // With no path yet, the choice is the top level itself, so a report must be
                    // built because there is no path entry to send.
                    if (selectedPath == null || ListUtil.isEmpty(selectedPath)) {
                        // In search mode under a named root, a non-silent fetch with selectAddView
                        // set checks whether this is the lowest level; if it is, the entity itself
                        // is reported with isAddView copied from addViewFlag.
                        if (searchMode && currentLocation != null && !TextUtils.isEmpty(rootName) && !"全部".equals(rootName)) {
                            // 搜索场景需要再拉取一下数据看是否是最底层，如果是最底层需要展示所选本身
                            getLocation(currentLocation.id, false, false, true);
                        } else {
                            SubLocationEntity entity = new SubLocationEntity();
                            // A synthetic entity with id -1 stands for the whole top level. Its
                            // label is the root's own name when the grid showed the region itself
                            // (falling back to "全部" if rootName is empty), and otherwise the
                            // generic "产地".
                            entity.name = addViewFlag ? (TextUtils.isEmpty(rootName) ? "全部" : rootName) : "产地";
                            entity.isAddView = addViewFlag;
                            entity.id = -1;
                            if (entity.name != null) {
                                notifyFilter(entity.name, entity);
                            }
                        }

                    } else {
                        // With a path, "全部" means the whole of the deepest region drilled into, so
                        // that path entry is the one reported.
                        SubLocationEntity selectLoc = selectedPath.get(selectedPath.size() - 1);
                        if (selectLoc.name != null) {
                            notifyFilter(selectLoc.name, selectLoc);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                } else {
                    if (locationList != null) {
                        currentLocation = locationList.get(position);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // A region already on the path (same name and id) is not fetched again, so it
                    // is never added twice.
                    if (selectedPath != null) {
                        for (SubLocationEntity selected : selectedPath) {
                            if (currentLocation != null && currentLocation.name != null
                                    && currentLocation.name.equals(selected.name) && currentLocation.id == selected.id) {
                                NBSActionInstrumentation.onItemClickExit();
                                return;
                            }
                        }
                    }
                    if (currentLocation != null) {
                        // Fetches the tapped region's children with refresh false, so on a
                        // non-empty result the region is appended to selectedPath.
                        getLocation(currentLocation.id);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            }
        });

    }

    public void notifyList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索模式下需要这样传参
     *
     * @param rootId
     * @param searchKeyword
     */
    public void setSearchFilterArgs(long rootId, String searchKeyword) {
        // Search mode stays on for this view from here on. The rootId argument is stored as
        // searchId and sent as the first field of the search request, not used as the tree root.
        searchMode = true;
        this.searchId = rootId;
        this.searchKeyword = searchKeyword;
    }

    /**
     * 首次初始化和设置地域根节点数据
     */
    public void initFilterView(long rootId, String rootName) {
        if (PatchProxy.proxy(new Object[]{new Long(rootId), rootName}, this, changeQuickRedirect, false, 8982, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stores the root and redraws the tags; the grid is first filled when open() fetches.
        this.rootId = rootId;
        this.rootName = rootName;
        refreshTagViews();
    }

    /**
     * 从云端拉取子地域列表
     */
    public void getLocation(long location) {
        if (PatchProxy.proxy(new Object[]{new Long(location)}, this, changeQuickRedirect, false, 8983, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain drill-down fetch: the region is added to the path, and a leaf result is reported.
        getLocation(location, false, false);
    }

    /**
     * 从云端拉取子地域列表
     * isSilent=true 时，没有子列表也不回调筛选结果
     *
     * @param location
     * @param refresh  为 true 时不把当前地域加入选择路径，没有子列表时显示根节点名称
     */
    public void getLocation(long location, boolean refresh, boolean isSilent) {
        if (PatchProxy.proxy(new Object[]{new Long(location), new Byte(refresh ? (byte) 1 : (byte) 0), new Byte(isSilent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8984, new Class[]{Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getLocation(location, refresh, isSilent, false);
    }

    /**
     * Runs on the main thread after fetchSublist. The filter step always returns true, so it only
     * causes side effects: an empty child list reports currentLocation as the final choice unless
     * isSilent, and a non-empty one extends the path (unless refresh) and redraws the tags.
     * doOnNext then rebuilds the grid, and subscribe re-enables it and opens the panel.
     */
    public void getLocation(long location, boolean refresh, boolean isSilent, boolean selectAddView) {
        if (PatchProxy.proxy(new Object[]{new Long(location), new Byte(refresh ? (byte) 1 : (byte) 0), new Byte(isSilent ? (byte) 1 : (byte) 0), new Byte(selectAddView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8985, new Class[]{Long.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fetchSublist(location)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(l -> {
                    // Example of a leaf: tapping a region with no children reports it via
                    // notifyFilter, and the grid then shows one leading cell with that region's
                    // id.
                    if (ListUtil.isEmpty(l.data)) {
                        if (currentLocation != null && currentLocation.name != null && !isSilent) {
                            if (selectAddView) {
                                currentLocation.isAddView = addViewFlag;
                            }
                            notifyFilter(currentLocation.name, currentLocation);
                        }
                        emptyResult = true;
                    } else {
                        if (currentLocation != null) {
                            // refresh means we are returning to a level already on the path
                            // (open() or a tag click), so nothing is appended.
                            if (!refresh && selectedPath != null) {
                                boolean isSelect = false;
                                for (SubLocationEntity entity : selectedPath) {
                                    if (currentLocation != null && currentLocation.name != null
                                            && currentLocation.name.equals(entity.name) && currentLocation.id == entity.id) {
                                        isSelect = true;
                                    }
                                }
                                if (!isSelect) {
                                    selectedPath.add(currentLocation);
                                }
                            }
                            // The tags are redrawn here, before doOnNext reloads the grid for the
                            // same response.
                            refreshTagViews();
                        }
                        if (!refresh) {
                            emptyResult = false;
                        }
                        return true;
                    }
                    return true;
                })
                .doOnNext(locationSublistResponse -> {
                    if (locationList != null) {
                        locationList.clear();
                    }
                    SubLocationEntity all_entity = new SubLocationEntity();
                    // The leading cell shows rootName only on a refresh fetch that found no
                    // children. In every other case it is "全部", and it carries the fetched
                    // region's id so that a tap on it refers to that level.
                    if (refresh && ListUtil.isEmpty(locationSublistResponse.data)) {//没有下一级区域，显示自身
                        addViewFlag = true;
                        all_entity.name = rootName;
                    } else {
                        addViewFlag = false;
                        all_entity.name = "全部";
                    }
                    all_entity.id = location;
                    if (locationSublistResponse.data != null) {
                        // The leading cell is inserted into the response list itself, ahead of the
                        // children. If data is null, the grid is left empty.
                        locationSublistResponse.data.add(0, all_entity);
                        if (locationList != null) {
                            locationList.addAll(locationSublistResponse.data);
                        }
                    }
                    if (adapter != null && locationList != null) {
                        adapter.notifyDataSetChanged(locationList);
                    }
                })
                .subscribe(response -> {
                    // fetchSublist disabled the grid, so it is re-enabled here. super.open() is
                    // called and not this.open(), because the override restores the path and
                    // fetches again, which would loop.
                    gridView.setEnabled(true);
                    LocationNetFilterView.super.open();
                }, throwable -> {
                    // The toast and grid re-enable already ran in doOnError.
                });
    }

    /**
     * Redraws the breadcrumb row from selectedPath and rebuilds locationEntities to match it entry
     * for entity.
     */
    private void refreshTagViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ll_location_tag_container.removeAllViews();
        if (selectedPath == null) {
            return;
        }
        // An empty path shows a single "全部产地" tag with no click handler, and tells the callback to
        // show the hot area.
        if (selectedPath.size() == 0) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_location_tag, ll_location_tag_container, false);
            textView.setText("全部产地");
            ll_location_tag_container.addView(textView);
            if (locationHotCallBack != null) {
                locationHotCallBack.updateHotArea(true);
            }
        }
        if (!locationEntities.isEmpty()) {
            locationEntities.clear();
        }
        for (int i = 0; i < selectedPath.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_location_tag2, ll_location_tag_container, false);
            String locationName = selectedPath.get(i).name;
            LocationEntity entity = new LocationEntity();
            entity.location_id = selectedPath.get(i).id;
            entity.location_name = selectedPath.get(i).name;
            locationEntities.add(entity);
            if (!TextUtils.isEmpty(locationName)) {
                if (locationName.length() > 4) {
                    // Tag labels longer than four characters keep the first three plus an
                    // ellipsis, so a five-character name shows as three characters and "…".
                    locationName = locationName.substring(0, 3) + "…";
                }
                textView.setText(locationName);
            }

            final int finalI = i;
            textView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                currentLocation = null;
                if (selectedPath != null) {
                    // Keeps only the entries before the tapped tag, so the tapped region leaves
                    // the path. Example: with path [A, B, C], tapping B leaves [A], and the grid
                    // lists A's children, B among them.
                    selectedPath = selectedPath.subList(0, finalI);
                }
                refreshTagViews();
                if (selectedPath != null && selectedPath.size() > 0) {
                    // Refresh fetch of the new deepest level, or of the root if the path is now
                    // empty, so the path is not extended again.
                    getLocation(selectedPath.get(selectedPath.size() - 1).id, true, false);
                } else {
                    getLocation(rootId, true, false);
                }
            });
            ll_location_tag_container.addView(textView);
            if (locationHotCallBack != null) {
                // Called once for each tag drawn, always with false.
                locationHotCallBack.updateHotArea(false);
            }
        }
    }

    /**
     * Returns the path as LocationEntity objects, ending at currentLocation. The field itself is
     * modified and returned. Example: with entries [A, B, C] and B current, it returns [A, B];
     * with a current D that is not among them, it returns [A, B, C, D].
     */
    public List<LocationEntity> getLocationEntityList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8987, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // If the same name and id appear more than once, the last match wins.
        int index = -1;
        for (int i = 0; i < locationEntities.size(); i++) {
            if (currentLocation != null && currentLocation.name != null
                    && currentLocation.name.equals(locationEntities.get(i).location_name) && currentLocation.id == locationEntities.get(i).location_id) {
                index = i;
            }
        }
        // Trims only when the match is not already the last entry; the subList view then becomes
        // the stored list.
        if (index >= 0 && index < locationEntities.size() - 1) {
            List<LocationEntity> subList = locationEntities.subList(0, index + 1);
            locationEntities = subList;
        }
        if ((index == -1 || ListUtil.isEmpty(locationEntities)) && currentLocation != null) {
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.location_name = currentLocation.name;
            locationEntity.location_id = currentLocation.id;
            locationEntities.add(locationEntity);
        }
        return locationEntities;
    }

    @Override
    public Panel getPanelView() {
        return p_location_filter_drawer;
    }

    class Adapter extends YmtBaseAdapter<SubLocationEntity> {

        public Adapter(List<SubLocationEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9003, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_location_filter, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Assumes three columns: the separator is hidden on positions 2, 5, 8 and so on, the
            // last cell of each row.
            boolean isLast = ((position + 1) % 3 == 0);
            if (isLast) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
            SubLocationEntity entity = mList.get(position);
            if (!TextUtils.isEmpty(entity.name)) {
                // Grid labels longer than six characters keep the first five plus an ellipsis.
                if (entity.name.length() > 6) {
                    holder.nameText.setText(entity.name.substring(0, 5) + "…");
                } else {
                    holder.nameText.setText(entity.name);
                }
            }
            Log.e("dev", "--->" + JsonHelper.toJson(currentLocation));

            // The selected cell must match currentLocation by both name and id; the leading "全部"
            // cell shares its parent's id, so the name check tells them apart.
            if (currentLocation != null && currentLocation.name != null
                    && currentLocation.name.equals(entity.name) && currentLocation.id == entity.id) {
                holder.nameText.setTextColor(getResources().getColor(R.color.main_theme_color));
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.gray_light_color));
            }

            return convertView;
        }

        class Holder {
            TextView nameText;
            View rootView;
            View separator;

            public Holder(View rootView) {
                this.rootView = rootView;
                this.nameText = (TextView) rootView.findViewById(R.id.tv_location_filter_text);
                this.separator = rootView.findViewById(R.id.v_location_filter_item_separator);
            }
        }
    }

    @Override
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any drilling that was not committed and restores the path as it was at the last
        // notifyFilter.
        if (selectedPath != null && savedPath != null) {
            selectedPath.clear();
            selectedPath.addAll(savedPath);
        }
        // Works on a JSON deep copy, so taps while browsing cannot alter finaLocation.
        currentLocation = finaLocation == null ? null : JsonHelper.fromJson(JsonHelper.toJson(finaLocation), SubLocationEntity.class);
        refreshTagViews();
        if (selectedPath != null && selectedPath.size() > 0) {
            // Reopens at the committed deepest level. With an empty path the root is fetched
            // silently, so opening alone never reports a leaf as a selection.
            getLocation(selectedPath.get(selectedPath.size() - 1).id, true, false);
        } else {
            getLocation(rootId, true, true);
        }
    }

    @Override
    public void notifyFilter(String location, SubLocationEntity locationEntity) {
        if (PatchProxy.proxy(new Object[]{location, locationEntity}, this, changeQuickRedirect, false, 8989, new Class[]{String.class, SubLocationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass is notified first; the snapshot below runs only when there is an entity
        // to save.
        super.notifyFilter(location, locationEntity);
        // 没有选中的地域时不保存选择路径
        if (locationEntity == null) {
            return;
        }
        if (savedPath != null && selectedPath != null) {
            savedPath.clear();
            savedPath.addAll(selectedPath);
        }
        // Snapshot of the selection that open() restores on the next opening.
        finaLocation = currentLocation == null ? null : JsonHelper.fromJson(JsonHelper.toJson(currentLocation), SubLocationEntity.class);


    }

    @Override
    public void setCurrent(SubLocationEntity current) {
    }

    /**
     * Disables the grid until the request settles. On a network error it shows a toast and
     * re-enables the grid. Responses with an error status re-enable it and are filtered out, so
     * getLocation's steps and the panel opening do not run for them.
     */
    private Observable<SupplyApi.LocationSublistResponse> fetchSublist(long location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(location)}, this, changeQuickRedirect, false, 8990, new Class[]{Long.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        gridView.setEnabled(false);
        // 搜索模式需要走不同接口
        if (searchMode) {
            // Search mode uses the search request with the stored id and keyword, and this
            // location as the parent level.
            return fetchSearchSublist(searchId, location, searchKeyword);
        }
        return RxAPI.fetch(new SupplyApi.LocationSublistRequest(location), this)
                .doOnError(throwable -> {
                    ToastUtil.show("位置信息请求失败");
                    gridView.setEnabled(true);
                })
                .filter(response -> {
                    if (response.isStatusError()) {
                        gridView.setEnabled(true);
                    }
                    return !response.isStatusError();
                });
    }

    /**
     * Same flow as fetchSublist for the search request: the grid is disabled, errors show the
     * toast and re-enable it, and responses with an error status are dropped.
     */
    private Observable<SupplyApi.LocationSublistResponse> fetchSearchSublist(long supply_demand, long location, String search_keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(supply_demand), new Long(location), search_keyword}, this, changeQuickRedirect, false, 8991, new Class[]{Long.TYPE, Long.TYPE, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        gridView.setEnabled(false);
        return RxAPI.fetch(new SupplyApi.LocationSublistRequest2(supply_demand, location, search_keyword), this)
                .doOnError(throwable -> {
                    ToastUtil.show("位置信息请求失败");
                    gridView.setEnabled(true);
                })
                .filter(response -> {
                    if (response.isStatusError()) {
                        gridView.setEnabled(true);
                    }
                    return !response.isStatusError();
                });
    }

    /**
     * Clears both the live path and the committed copy, so a later open() starts at the root, and
     * redraws the row as the single "全部产地" tag.
     */
    public void cleanSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedPath != null) {
            selectedPath.clear();
        }
        if (savedPath != null) {
            savedPath.clear();
        }
        refreshTagViews();
    }
}
