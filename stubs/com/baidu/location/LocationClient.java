// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** Location client stand-in: the device stands at the first place of the place list; each start or request reports that fix once. */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private static boolean agreePrivacy;

    public LocationClient(Context context) { }

    /** Records that the user agreed to the privacy terms. */
    public static void setAgreePrivacy(boolean agree) { agreePrivacy = agree; }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }
    public void registerLocationListener(BDLocationListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }
    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() { started = false; }

    public int requestLocation() {
        if (!started) return 1;
        handler.post(() -> {
            if (!started) return;
            BDLocation fix = here();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
        return 0;
    }

    static BDLocation here() {
        PoiInfo p = PlaceList.all().get(0);
        BDLocation l = new BDLocation();
        l.setLatitude(p.location.latitude);
        l.setLongitude(p.location.longitude);
        l.setProvince(p.province);
        l.setCity(p.city);
        l.setDistrict(p.area);
        l.setStreet(p.street);
        l.setAdCode(PlaceList.adCode(p));
        l.setAddrStr(p.address);
        l.setLocationDescribe("在" + p.name + "附近");
        l.setLocType(BDLocation.TypeNetWorkLocation);
        return l;
    }
}
