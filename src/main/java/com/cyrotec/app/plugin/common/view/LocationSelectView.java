/*
 * Shows a three-level location picker inside a Panel: a root list requested with parent id 0, then
 * a middle and a bottom list, each filled by requesting the children of the item clicked one level
 * up. Clicking a top item starts loadMiddleLevel, and clicking a middle item starts
 * loadBottomLevel; the chain stops at the first level whose request returns no children, and the
 * clicked item is reported as the choice. selectedTop, selectedMiddle and selectedBottom are
 * shared by the click handlers, the row adapter that colours highlighted rows, and
 * notifySelection. notifySelection hands the listener and notifyFilter the chosen entity plus a
 * label joined from the selected names. The root level is kept in a static list, so later
 * instances reuse it without a request.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 三级地址选择视图
 */
public class LocationSelectView extends PanelFilterView<SubLocationEntity> {
    private FrameLayout totalView;
    private Panel panel;
    private FrameLayout contentFrame;
    private ListView topList;
    private ListView middleList2;
    private CityAdapter middleAdapter;
    private CityAdapter topAdapter;
    /**
     * Children of the current top item as last returned by the server; the middle click handler
     * indexes into it, so it has to match the adapter shown in middleList2.
     */
    private List<SubLocationEntity> middleList;
    /**
     * Children of the current middle item, kept for the same bounds-checked lookup in the bottom
     * click handler.
     */
    private List<SubLocationEntity> bottomList;
    private ListView bottomList2;
    private CityAdapter bottomAdapter;
    private LinearLayout listContainer;
    private OnSelectCityListener cityListener;
    //省市区数据
    private static List<SubLocationEntity> cachedTopList;

    /**
     * Current choice per level; CityAdapter reads these to colour rows and notifySelection joins
     * their names, so they are set before either runs.
     */
    private SubLocationEntity selectedTop;
    private SubLocationEntity selectedMiddle;
    private SubLocationEntity selectedBottom;

    public LocationSelectView(Context context) {
        super(context);
        // initViews must come first because loadTopLevel calls showTopList at once when the static
        // cache is already filled, and that uses topList and panel.
        initViews();
        loadTopLevel(); // 默认加载根节点
    }

    /**
     * 加载根节点
     */
    private void loadTopLevel() {
        // The list is static and created only once a non-empty root level arrives, so any later
        // instance takes the else branch and shares it; until then each instance requests it.
        if (cachedTopList == null) {
            // A failed request shows a toast in doOnError and then reaches the error consumer of
            // subscribe, which prints the stack trace; a response flagged as a status error is
            // dropped with no message and the panel is not opened.
            RxAPI.fetch(new SupplyApi.LocationSublistRequest(0), this)
                    .doOnError((throwable -> {
                        ToastUtil.show("位置信息请求失败");
                    }))
                    .filter((response -> {
                        return !response.isStatusError();
                    }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter((response -> {
                        // Runs after the hop to the main thread because it touches the panel; an
                        // empty root level closes the panel instead of showing an empty list.
                        if (ListUtil.isEmpty(response.data)) {
                            ToastUtil.show("无位置信息");
                            panel.setOpen(false, true);
                            return false;
                        } else {
                            return true;
                        }
                    }))
                    .doOnNext((response -> {
                        // Items go into the shared static list, which is created here unless
                        // another instance has already filled it.
                        if (cachedTopList == null) {
                            cachedTopList = new ArrayList<SubLocationEntity>();
                            cachedTopList.addAll(response.data);
                        }
                    }))
                    .subscribe((response -> {
                        // Shows the static list rather than response.data, so if another instance
                        // filled the cache first, that data is what appears.
                        showTopList();
                    }), throwable -> throwable.printStackTrace());
        } else {
            showTopList();
        }
    }


    private void initViews() {
        inflate(getContext(), R.layout.layout_location_select_view, this);
        totalView = (FrameLayout) findViewById(R.id.ll_city_select_total);
        panel = (Panel) findViewById(R.id.panel_panel_filter);
        contentFrame = (FrameLayout) findViewById(R.id.fl_panel_filter_content_frame);
        topList = (ListView) findViewById(R.id.lv_all_provinces_panel_filter);
        middleList2 = (ListView) findViewById(R.id.lv_all_citys_panel_filter);
        bottomList2 = (ListView) findViewById(R.id.lv_all_districts_panel_filter);
        listContainer = (LinearLayout) findViewById(R.id.ll_city_select_hidden);
        middleList2.setOnItemClickListener((parent, view, position, id) -> {
            // middleList starts as null and is replaced only when a middle response arrives, so
            // the click position is checked against it before use.
            if (null != middleList && middleList.size() > position) {
                selectMiddle(middleList.get(position));
            }
        });

        topList.setOnItemClickListener((parent, view, position, id) -> {
            // The top adapter is built from cachedTopList, so the clicked position maps straight
            // into that list.
            selectTop(cachedTopList.get(position));
        });

        bottomList2.setOnItemClickListener((parent, view, position, id) -> {
            if (null != bottomList && bottomList.size() > position) {
                selectBottom(bottomList.get(position));
            }
        });
        // Transparent selectors leave the highlight to the backgrounds CityAdapter sets rather
        // than the list's own pressed state.
        bottomList2.setSelector(android.R.color.transparent);
        middleList2.setSelector(android.R.color.transparent);
    }

    private void showTopList() {
        // A new adapter is created on each call, and opening the panel here is what first reveals
        // the picker once the root level is ready.
        topAdapter = new CityAdapter(cachedTopList, getContext());
        topList.setAdapter(topAdapter);
        panel.setOpen(true, true);
    }


    private void selectTop(SubLocationEntity top) {
        selectedTop = top;
        // The refresh makes the top adapter redraw so the newly chosen row takes its highlight
        // before the middle request starts.
        topAdapter.notifyDataSetChanged();
        resetBottomList();
        loadMiddleLevel(top);
        // showListWithAnimation inside loadMiddleLevel has just made the middle list visible;
        // hiding it here keeps it out of sight until the middle subscriber sets it VISIBLE, which
        // happens later because results are delivered through the main-thread scheduler.
        bottomList2.setVisibility(View.GONE);
        middleList2.setVisibility(View.GONE);
    }

    private void resetBottomList() {
        // Hidden three ways, transparent, disabled and GONE; loadBottomLevel reverses all three
        // when a non-empty bottom level arrives.
        bottomList2.setAlpha(0f);
        bottomList2.setEnabled(false);
        bottomList2.setVisibility(View.GONE);
    }

    private void notifySelection(SubLocationEntity currentSelected) {
        // The listener is told first, then notifyFilter gets a label of the non-empty names joined
        // with no separator, for example top "A", middle "B" and no bottom gives "AB".
        if (null != cityListener) {
            cityListener.onSelect(currentSelected);
        }
        //通知上级filter变化

        StringBuilder builder = new StringBuilder();

        if (null != selectedTop && !TextUtils.isEmpty(selectedTop.name)) {
            builder.append(selectedTop.name);
        }

        if (null != selectedMiddle && !TextUtils.isEmpty(selectedMiddle.name)) {
            builder.append(selectedMiddle.name);
        }

        if (null != selectedBottom && !TextUtils.isEmpty(selectedBottom.name)) {
            builder.append(selectedBottom.name);
        }
        notifyFilter(builder.toString(), currentSelected);
    }

    private void loadMiddleLevel(SubLocationEntity item) {
        // Scrolls the top list so the chosen row sits 10 pixels below the list's top edge; an item
        // not found in the cache gives -1 and the scroll is skipped.
        int index = cachedTopList.indexOf(item);
        if (index != -1) {
            topList.setSelectionFromTop(index, 10);
        }
        showListWithAnimation(middleList2);
        RxAPI.fetch(new SupplyApi.LocationSublistRequest(item.id), this)
                .doOnError((throwable -> {
                    ToastUtil.show("位置信息请求失败");
                }))
                .filter((response -> {
                    return !response.isStatusError();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .filter((response) -> {
                    // No children means the top item itself is the final choice: the lower
                    // selections are cleared so the label holds only the top name, and the middle
                    // list stays hidden.
                    if (ListUtil.isEmpty(response.data)) {
                        selectedMiddle = null;
                        selectedBottom = null;
                        notifySelection(item);
                        return false;
                    } else {
                        return true;
                    }
                })
                .map(middleResponse -> {
                    // Stored on the main thread just before the adapter is built from it, so the
                    // click handler's lookup uses the same data the list shows.
                    middleList = middleResponse.data;
                    return middleList;
                })
                .map(list -> middleAdapter = new CityAdapter(middleList, getContext()))
                .subscribe(middleAdapter -> {
                    middleList2.setVisibility(View.VISIBLE);
                    middleList2.setAdapter(middleAdapter);
                }, throwable -> throwable.printStackTrace());
    }

    private void selectMiddle(SubLocationEntity item) {
        selectedMiddle = item;
        if (null != middleAdapter) {
            // Redraws the middle rows so the newly chosen one gets the middle highlight colour.
            middleAdapter.notifyDataSetChanged();
        }
        loadBottomLevel(item);
    }

    private void loadBottomLevel(SubLocationEntity item) {
        // Without a loaded middle level there is no list to locate the item in, so nothing is
        // requested.
        if (null == middleList) return;
        int index = middleList.indexOf(item);
        if (index != -1) {
            middleList2.setSelectionFromTop(index, 10);
        }
        RxAPI.fetch(new SupplyApi.LocationSublistRequest(item.id), this)
                .doOnError((throwable -> {
                    ToastUtil.show("位置信息请求失败");
                }))
                .filter((response -> {
                    return !response.isStatusError();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .filter((response -> {
                    // A non-empty result makes the bottom list visible, opaque and enabled before
                    // its adapter is attached; an empty one makes the middle item the final choice
                    // and reports it with the bottom list kept hidden.
                    if (!ListUtil.isEmpty(response.data)) {
                        showListWithAnimation(bottomList2);
                        bottomList2.setAlpha(1f);
                        bottomList2.setEnabled(true);
                        return true;
                    } else {
                        selectedBottom = null;
                        resetBottomList();
                        notifySelection(item);
                        return false;
                    }
                }))
                .map(bottomResponse -> {
                    // Set before the adapter is built so the bottom click handler's bounds check
                    // matches the shown rows.
                    bottomList = bottomResponse.data;
                    return bottomList;
                })
                .map(list -> bottomAdapter = new CityAdapter(bottomList, getContext()))
                .subscribe(bottomAdapter -> {
                    bottomList2.setAdapter(bottomAdapter);
                }, throwable -> throwable.printStackTrace());
    }

    private void showListWithAnimation(ListView listView) {
        // The view is made VISIBLE before the animation starts, since a GONE view is not drawn
        // while animating.
        listView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.layout_show_bottom_to_top);
        listView.startAnimation(anim);
    }

    private void selectBottom(SubLocationEntity item) {
        // A bottom pick ends the chain: it is reported at once with no further request.
        selectedBottom = item;
        notifySelection(item);
    }

    @Override
    public void open() {
        panel.setOpen(true, true);
    }

    @Override
    public void close() {
        panel.setOpen(false, true);
    }

    @Override
    public void setOnPanelListener(Panel.OnPanelListener onPanelListener) {
        // The listener is handed straight to the Panel; this view keeps no copy of it.
        panel.setOnPanelListener(onPanelListener);
    }

    @Override
    public void setCurrent(SubLocationEntity current) {

    }

    @Override
    public Panel getPanelView() {
        return panel;
    }

    public void setOnSelectCityListener(OnSelectCityListener listener) {
        cityListener = listener;
    }

    public View getTotalView() {
        return totalView;
    }

    @Override
    public View createLocationFilterItem() {
        // Builds one list row; getView finds the text by tv_location_filter_item_name, so that id
        // must stay on the TextView. The value named margin is applied as left and right padding,
        // and px_32 as top and bottom padding.
        LinearLayout layout = new LinearLayout(getContext());
        TextView textView = new TextView(getContext());
        textView.setId(R.id.tv_location_filter_item_name);
        textView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        textView.setTextColor(getResources().getColor(R.color.item_title_name));
        int margin = getResources().getDimensionPixelSize(R.dimen.px_24);
        int topAndBottomPadding = getResources().getDimensionPixelSize(R.dimen.px_32);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(textView);
        layout.setPadding(margin, topAndBottomPadding, margin, topAndBottomPadding);
        return layout;
    }

    /**
     * One adapter class serves all three levels, each level getting its own instance over its own
     * list.
     */
    private class CityAdapter extends YmtBaseAdapter<SubLocationEntity> {
        public CityAdapter(List<SubLocationEntity> list, Context context) {
            super(list, context);
        }

        int selectedIndex;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Recycled rows are reused as they are, so the text and compound drawables are set
                // again below on every call.
                convertView = createLocationFilterItem();
            }
            SubLocationEntity cityInfo = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.tv_location_filter_item_name);
            name.setText(cityInfo.name);
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            name.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px_24));

            // Checks run top, then middle, then bottom, and the first match wins; matching relies
            // on SubLocationEntity's equals.
            if (cityInfo.equals(selectedTop)) {
                convertView.setBackgroundResource(R.color.color_E8E8E8);
            } else if (cityInfo.equals(selectedMiddle)) {
                convertView.setBackgroundResource(R.color.color_F5F5F5);
            } else if (cityInfo.equals(selectedBottom)) {
                // 选中的末级项保留当前背景
            } else {
                convertView.setBackgroundResource(android.R.color.transparent);
            }
            return convertView;
        }
    }


    /**
     * Receives the deepest item chosen, which is a top or middle item when the level below it has
     * no children.
     */
    public interface OnSelectCityListener {
        public void onSelect(SubLocationEntity cityInfo);
    }
}
