// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain map view: a coloured area that holds the map state; no tiles are drawn. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() { return map; }
    public void showZoomControls(boolean show) { }
    public void showScaleControl(boolean show) { }
    public void setLogoPosition(LogoPosition position) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { map.clear(); }
}
