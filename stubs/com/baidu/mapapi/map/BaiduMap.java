// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The map state: centre, zoom, overlays and my location. Moving the map reports to the status listener. */
public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private MapStatus status = new MapStatus(new LatLng(39.9042, 116.4074), 15f);
    private MyLocationData myLocation;
    private boolean myLocationEnabled;

    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { myLocation = data; }
    public MyLocationData getLocationData() { return myLocation; }
    /**
     * This stub drops the configuration, unlike the Baidu SDK, which uses it for how my location
     * is shown.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration config) { }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }
    public MapStatus getMapStatus() { return status; }
    public void clear() { overlays.clear(); }
    public List<Overlay> getOverlays() { return overlays; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = new Overlay(options);
        overlays.add(o);
        return o;
    }

    public void setMapStatus(MapStatusUpdate update) { move(update); }

    /**
     * This stub jumps at once, as setMapStatus does, whereas the Baidu SDK animates the move over
     * time.
     */
    public void animateMapStatus(MapStatusUpdate update) { move(update); }

    private void move(MapStatusUpdate update) {
        MapStatus next = new MapStatus(update.target != null ? update.target : status.target, update.zoom > 0 ? update.zoom : status.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, 3);
            status = next;
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        } else {
            status = next;
        }
    }
}
