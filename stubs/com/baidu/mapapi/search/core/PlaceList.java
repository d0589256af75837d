// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The small list of places the stand-in knows; the first is where the device is when no position is set. */
public final class PlaceList {
    private static final String[][] PLACES = {
        // name, address, province, city, district, street, adcode, lat, lng
        {"北京新发地农产品批发市场", "北京市丰台区京开高速新发地桥西", "北京市", "北京市", "丰台区", "京开高速", "110106", "39.8135", "116.3739"},
        {"丰台科技园", "北京市丰台区汽车博物馆东路", "北京市", "北京市", "丰台区", "汽车博物馆东路", "110106", "39.8290", "116.2870"},
        {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", "丰台区", "莲花池东路", "110106", "39.8949", "116.3219"},
        {"天安门广场", "北京市东城区东长安街", "北京市", "北京市", "东城区", "东长安街", "110101", "39.9031", "116.3976"},
        {"岳各庄批发市场", "北京市丰台区岳各庄北桥", "北京市", "北京市", "丰台区", "西四环中路", "110106", "39.8706", "116.2741"},
        {"上海江桥批发市场", "上海市嘉定区金园一路1000号", "上海市", "上海市", "嘉定区", "金园一路", "310114", "31.2460", "121.3247"},
        {"上海虹桥火车站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", "申贵路", "310112", "31.1945", "121.3208"},
        {"寿光农产品物流园", "山东省潍坊市寿光市建新街", "山东省", "潍坊市", "寿光市", "建新街", "370783", "36.8812", "118.7906"},
    };

    private PlaceList() { }

    public static List<PoiInfo> all() {
        List<PoiInfo> list = new ArrayList<>();
        for (String[] p : PLACES) {
            PoiInfo info = new PoiInfo();
            info.uid = p[6] + "-" + list.size();
            info.name = p[0];
            info.address = p[1];
            info.province = p[2];
            info.city = p[3];
            info.area = p[4];
            info.street = p[5];
            info.location = new LatLng(Double.parseDouble(p[7]), Double.parseDouble(p[8]));
            list.add(info);
        }
        return list;
    }

    public static String adCode(PoiInfo info) {
        return info.uid.substring(0, info.uid.indexOf('-'));
    }

    /** Places whose city contains the city given (any city when empty) and whose name or address holds the keyword. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return out;
        String c = city == null ? "" : city.replace("市", "");
        for (PoiInfo p : all()) {
            if ((c.isEmpty() || p.city.contains(c)) && (p.name.contains(keyword.trim()) || p.address.contains(keyword.trim()))) out.add(p);
        }
        return out;
    }

    /** All places, nearest to the point first. */
    public static List<PoiInfo> nearest(LatLng point) {
        List<PoiInfo> list = all();
        Collections.sort(list, (a, b) -> Double.compare(distance(a.location, point), distance(b.location, point)));
        return list;
    }

    private static double distance(LatLng a, LatLng b) {
        double dx = a.latitude - b.latitude, dy = a.longitude - b.longitude;
        return dx * dx + dy * dy;
    }
}
