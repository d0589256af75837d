// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(resId); }
}
