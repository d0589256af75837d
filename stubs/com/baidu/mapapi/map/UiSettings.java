// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass, overlooking = true, rotate = true, zoom = true, scroll = true;

    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
}
