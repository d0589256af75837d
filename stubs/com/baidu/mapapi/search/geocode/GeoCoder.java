// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Reverse geocoding from the place list: the nearest place gives the address, the places nearby the poi list. */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option == null || option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> near = PlaceList.nearest(option.location);
            PoiInfo first = near.get(0);
            result.location = option.location;
            result.address = first.address;
            result.poiList = near.subList(0, Math.min(5, near.size()));
            ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
            c.province = first.province;
            c.city = first.city;
            c.district = first.area;
            c.street = first.street;
            c.adcode = PlaceList.adCode(first);
            result.addressDetail = c;
        }
        if (listener != null) listener.onGetReverseGeoCodeResult(result);
        return true;
    }

    public void destroy() { listener = null; }
}
