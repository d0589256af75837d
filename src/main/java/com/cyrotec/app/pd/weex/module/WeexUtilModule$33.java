/*
 * Reverse-geocoding listener that refreshes a POI list and sends it to a Weex JS callback. The
 * list comes from the module and is filled in place, so the module's own reference sees the
 * filtered result too.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

public class WeexUtilModule$33 implements OnGetGeoCoderResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        /**
         * Raw List owned by the caller. It is cleared and rebuilt from each non-empty result.
         */
        final List poiList;
        final WeexUtilModule module;

        WeexUtilModule$33(WeexUtilModule module, List list, JSCallback jSCallback) {
            this.module = module;
            this.poiList = list;
            this.callback = jSCallback;
        }

        /**
         * Forward geocoding results are ignored.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A patch, a null POI list or an empty one returns early. That leaves the earlier
            // contents of poiList untouched and the callback uninvoked.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3972, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported || result.getPoiList() == null || result.getPoiList().size() == 0) {
                return;
            }
            // Cleared only once a non-empty result is known, so empty lookups keep the previous
            // entries.
            this.poiList.clear();
            // Keep only POIs that have both a name and an address
            for (PoiInfo poiInfo : result.getPoiList()) {
                if (poiInfo != null && !TextUtils.isEmpty(poiInfo.name) && !TextUtils.isEmpty(poiInfo.address)) {
                    this.poiList.add(poiInfo);
                }
            }
            if (this.callback != null) {
                // If every POI fails the name-and-address filter, an empty list is still sent.
                this.callback.invoke(this.poiList);
            }
        }
    }
