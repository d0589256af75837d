// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) { return new MapStatusUpdate(target, -1); }
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) { return new MapStatusUpdate(target, zoom); }
    public static MapStatusUpdate zoomTo(float zoom) { return new MapStatusUpdate(null, zoom); }
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status.target, status.zoom); }
}
