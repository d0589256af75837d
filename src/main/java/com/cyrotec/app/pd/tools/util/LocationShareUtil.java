package com.cyrotec.app.pd.tools.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/** Map helpers of the location pages. */
public class LocationShareUtil {
    /** Map zoom used when a place is shown. */
    public static final float ZOOM = 17f;

    /** Centres the map on the point, animated or at once; also zooms in to street level. */
    public static void moveToLocation(BaiduMap map, LatLng point, boolean animate) {
        if (map == null || point == null) {
            return;
        }
        if (animate) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, ZOOM));
        } else {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, ZOOM));
        }
    }

    /** Puts a marker with the drawable at the point. */
    public static void addMarker(BaiduMap map, LatLng point, int drawableRes) {
        if (map == null || point == null) {
            return;
        }
        map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(drawableRes)));
    }
}
