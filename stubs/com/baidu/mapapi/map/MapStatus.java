// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    public MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
