// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String adcode;
    }

    String address;
    LatLng location;
    List<PoiInfo> poiList;
    AddressComponent addressDetail;

    public String getAddress() { return address; }
    public LatLng getLocation() { return location; }
    public List<PoiInfo> getPoiList() { return poiList; }
    public AddressComponent getAddressDetail() { return addressDetail; }
}
