/*
 * Receives point-of-interest search results from the map SDK and writes them into
 * LocationSearchActivity's shared poiList and adapter. Only the list result is handled; the detail
 * and indoor callbacks do nothing.
 */
package com.cyrotec.app.pd.tools.activity;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.util.DialogHelper;

public class LocationSearchActivity$2 implements OnGetPoiSearchResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocationSearchActivity activity;

    LocationSearchActivity$2(LocationSearchActivity locationSearchActivity) {
        activity = locationSearchActivity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (PatchProxy.proxy(new Object[]{poiResult}, this, changeQuickRedirect, false, 2514, new Class[]{PoiResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is dismissed before the results are checked, so it closes even when nothing
        // is found.
        DialogHelper.dismissProgressDialog();
        // A missing or empty result leaves the previous poiList and adapter untouched, so earlier
        // matches stay on screen.
        if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
            // 无结果
            return;
        }

        // poiList is replaced rather than appended to, and the selection is reset to the first
        // row, which is also the entry the confirm button returns.
        activity.poiList = poiResult.getAllPoi();
        activity.poiAdapter.setSelectedPosition(0);
        activity.poiAdapter.updateData(activity.poiList);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
