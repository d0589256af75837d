// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public String street;
    public LatLng location;

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public LatLng getLocation() { return location; }
}
