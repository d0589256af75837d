/*
 * Rebuilds the activity's POI list from each reverse geocode answer. It can first add a "no
 * address" placeholder and the previous selection, then appends the returned POIs. After that it
 * stores the district, selects the first real entry and hands the list to the adapter. Forward
 * geocode results are ignored. An empty or null POI list leaves the old list in place, but both
 * branches unlock list scrolling, which each geocode request had locked.
 */
package com.cyrotec.app.pd.tools.activity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class SelectMapLocationActivity$3 implements OnGetGeoCoderResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SelectMapLocationActivity activity;

         SelectMapLocationActivity$3(
                 SelectMapLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if(!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2620, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
                if(result.getPoiList() != null && result.getPoiList().size() != 0) {
                    this.activity.poiList.clear();
                    if(this.activity.showNoAddress) {
                        PoiInfo noAddressInfo = new PoiInfo();
                        // The placeholder has a zero coordinate, a name and an empty address. The
                        // activity treats position 0 specially while showNoAddress is on.
                        noAddressInfo.location = new LatLng(0.0D, 0.0D);
                        noAddressInfo.name = "不显示地址";
                        noAddressInfo.address = "";
                        this.activity.poiList.add(noAddressInfo);
                    }

                    if(this.activity.reloadAddress) {//标签定位
                        this.activity.poiList.add(this.activity.selectedPoi);
                    }

                    Iterator iterator = result.getPoiList().iterator();

                    // The nested loops append every returned POI, skipping only one whose
                    // non-empty name equals selectedPoi's name while reloadAddress is set, since
                    // that entry was already added above. For example, returned [A, B] with
                    // selectedPoi named B gives [selectedPoi, A].
                    while(true) {
                        while(true) {
                            PoiInfo poiInfo;
                            do {
                                if(!iterator.hasNext()) {
                                    //存储当前的行政区
                                    this.activity.district = result.getAddressDetail().district;
                                    // Index 1 skips the placeholder. For example, with
                                    // showNoAddress on and POIs P1, P2 returned, poiList is
                                    // [placeholder, P1, P2] and P1 becomes selected.
                                    this.activity.selectedPoi = this.activity.poiList.get(this.activity.showNoAddress?1:0);
                                    this.activity.poiAdapter.setSelectedPosition(this.activity.showNoAddress?1:0);
                                    this.activity.poiRecyclerView.scrollToPosition(0);
                                    this.activity.poiAdapter.updateData(this.activity.poiList);
                                    this.activity.layoutManager.setScrollEnabled(true);
                                    // Cleared so later geocodes rebuild the list without the
                                    // previous selection.
                                    this.activity.reloadAddress = false;
                                    return;
                                }

                                poiInfo = (PoiInfo)iterator.next();
                            } while(poiInfo != null && !TextUtils.isEmpty(poiInfo.name) && this.activity.reloadAddress && this.activity.selectedPoi != null && poiInfo.name.equals(this.activity.selectedPoi.name));

                            this.activity.poiList.add(poiInfo);
                        }
                    }
                } else {  //没有周边地标建筑
                    this.activity.layoutManager.setScrollEnabled(true);
                }
            }
        }
    }
