/*
 * Converts a Baidu BDLocation into a WXBdLocation that holds only administrative fields. It
 * serializes that object with JsonHelper and passes the resulting string to the JavaScript
 * callback. This is the reply for a location-info request started by the module.
 */
package com.cyrotec.app.pd.weex.module;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.pd.weex.entity.WXBdLocation;
import com.cyrotec.app.util.JsonHelper;

public class WeexUtilModule$14 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$14(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void callback(BDLocation location) {
        // When the location is null, the method returns without invoking the callback, so the page
        // gets no reply.
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3934, new Class[]{BDLocation.class}, Void.TYPE).isSupported && location != null) {
            // Only ad code, country code, province, city, district and street are copied, and
            // coordinates and the full address are left out of the reply.
            WXBdLocation wxLocation = new WXBdLocation();
            wxLocation.adCode = location.getAdCode();
            wxLocation.countryCode = location.getCountryCode();
            wxLocation.province = location.getProvince();
            wxLocation.city = location.getCity();
            wxLocation.district = location.getDistrict();
            wxLocation.street = location.getStreet();
            this.callback.invoke(JsonHelper.toJson(wxLocation));
        }
    }
}
