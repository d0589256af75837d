// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** Location client stand-in: the device stands where the setting {@value #POSITION_PROPERTY} puts it (else at the first place of the place list),
 * its address that of the nearest place; each start or request reports that fix once. */
public class LocationClient {
    /** The device's position, set as "lat,lng" by the system property {@value #POSITION_PROPERTY}; unset, the first place. */
    public static final String POSITION_PROPERTY = "ymt.location";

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
        String set = System.getProperty(POSITION_PROPERTY, "").trim();
        LatLng at = PlaceList.all().get(0).location;
        if (!set.isEmpty()) {
            String[] latLng = set.split(",");
            at = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        }
        PoiInfo p = PlaceList.nearest(at).get(0);
        BDLocation l = new BDLocation();
        l.setLatitude(at.latitude);
        l.setLongitude(at.longitude);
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
