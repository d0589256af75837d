// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() { return "latitude: " + latitude + ", longitude: " + longitude; }
}
