/*
 * Walks the region tree one level at a time: each pick is pushed onto chosen and either reported
 * or used as the parent id of the next server request, whose answer replaces the list. Tapping the
 * path line pops the last pick and reloads its parent's list. report turns the picks up to the
 * reported place into a LocationEntity of up to three ids plus a joined name for the listener.
 */
package com.cyrotec.app.pd.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.apiEntity.LocationEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Region picker: province, then city, then county, each level asked from the server by its parent
 * id. Picking at the select level (or a place with no lower level) reports the place; "全部" at a
 * lower level reports the parent (when all areas may be shown); with selectCity the city level is
 * the last one.
 */
public class SelectLocationView extends LinearLayout {
    public interface OnLocationSecetedListener {
        void onLocationSeleted(int locId, LocationEntity location, String fullName);
    }

    private static final String ALL = "全部";
    private final TextView pathView;
    private final ListView listView;
    /**
     * Picks so far, top level first; its size is the current depth.
     */
    private final List<SubLocationEntity> chosen = new ArrayList<>();
    /**
     * The entries now listed, without the "全部" row, so list positions must be shifted past that
     * row.
     */
    private List<SubLocationEntity> current = new ArrayList<>();
    private boolean canShowMarkets;
    private boolean onlyShowMarkets;
    private boolean canShowCommenAddress;
    private boolean canShowAllArea = true;
    private boolean selectCity;
    private int selectLevel = 3;
    private OnLocationSecetedListener listener;

    public SelectLocationView(Context context) {
        this(context, null);
    }

    public SelectLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pathView = new TextView(context);
        pathView.setPadding(30, 20, 30, 20);
        pathView.setOnClickListener(v -> back());
        addView(pathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        load(0);
    }

    public void setCanShowMarkets(boolean show) { canShowMarkets = show; }

    public void setOnlyShowMarkets(boolean only) { onlyShowMarkets = only; }

    public void setCanShowCommenAddress(boolean show) { canShowCommenAddress = show; }

    public void setSelectLevel(int level) { selectLevel = level; }

    public void setSelectCity(boolean selectCity) { this.selectCity = selectCity; }

    public void setCanShowAllArea(boolean show) { canShowAllArea = show; }

    public void setOnLocationSecetedListener(OnLocationSecetedListener listener) { this.listener = listener; }

    /**
     * With the default selectLevel 3 the walk ends after the third pick; with selectCity it ends
     * after at most the second.
     */
    private int lastLevel() {
        return selectCity ? Math.min(2, selectLevel) : selectLevel;
    }

    /**
     * The "全部" row never appears at the top level, since there is no parent to report yet.
     */
    private boolean hasAllEntry() {
        return canShowAllArea && !chosen.isEmpty();
    }

    private void load(long parentId) {
        RxAPI.fetch(new SupplyApi.LocationSublistRequest(parentId), this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An empty or failed answer ends the walk: the last pick has no lower level,
                    // so it is reported; at the top level there is nothing to report.
                    if (response == null || response.isStatusError() || response.data == null || response.data.isEmpty()) {
                        if (!chosen.isEmpty()) {
                            report(chosen.get(chosen.size() - 1));
                        } else {
                            ToastUtil.show("无位置信息");
                        }
                        return;
                    }
                    show(response.data);
                }, throwable -> {
                    // On a request error a pick that is still in the shown list is undone so it
                    // can be tapped again; after back() the last pick belongs to the level above
                    // and is kept.
                    if (!chosen.isEmpty() && current.contains(chosen.get(chosen.size() - 1))) {
                        chosen.remove(chosen.size() - 1);
                    }
                    ToastUtil.show("位置信息请求失败");
                });
    }

    private void show(List<SubLocationEntity> list) {
        current = list;
        List<String> names = new ArrayList<>();
        if (hasAllEntry()) {
            names.add(ALL);
        }
        for (SubLocationEntity e : list) {
            names.add(e.name);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // The "< " prefix marks the path line as the way back.
        pathView.setText(chosen.isEmpty() ? "请选择地区" : "< " + fullName(chosen));
    }

    private void onPick(int position) {
        if (hasAllEntry()) {
            if (position == 0) {
                report(chosen.get(chosen.size() - 1));
                return;
            }
            // Shift past the "全部" row, e.g. list row 3 picks current[2].
            position--;
        }
        SubLocationEntity picked = current.get(position);
        chosen.add(picked);
        // E.g. with selectLevel 3, a province and then a city each load the next level, and the
        // county pick is reported.
        if (chosen.size() >= lastLevel() || picked.is_leaf == 1) {
            report(picked);
        } else {
            load(picked.id);
        }
    }

    private void back() {
        if (chosen.isEmpty()) {
            return;
        }
        chosen.remove(chosen.size() - 1);
        load(chosen.isEmpty() ? 0 : chosen.get(chosen.size() - 1).id);
    }

    private void report(SubLocationEntity place) {
        int index = chosen.indexOf(place);
        // E.g. province id 5 then city id 50 give LocationEntity(5, 50, 0), and their two names
        // joined with no separator.
        List<SubLocationEntity> path = index < 0 ? chosen : chosen.subList(0, index + 1);
        LocationEntity location = new LocationEntity(path.size() > 0 ? (int) path.get(0).id : 0,
                path.size() > 1 ? (int) path.get(1).id : 0, path.size() > 2 ? (int) path.get(2).id : 0);
        location.setDisplayName(place.name);
        String name = fullName(path);
        if (listener != null) {
            listener.onLocationSeleted((int) place.id, location, name);
        }
    }

    private static String fullName(List<SubLocationEntity> path) {
        StringBuilder sb = new StringBuilder();
        for (SubLocationEntity e : path) {
            sb.append(e.name);
        }
        return sb.toString();
    }
}
