/*
 * Runs a location lookup once location permission is granted and reports the result to JavaScript
 * as a JSON object string holding lat and lon. If starting the lookup throws, the callback gets a
 * serialized empty JSONObject instead. Cancel and the menu outcome do nothing, so they never
 * answer the page. Each grant creates a new LocationProvider, and its result goes through the
 * static onLocationReceived, which receives the callback explicitly.
 */
package com.cyrotec.app.pd.weex.module;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexUtilModule$22 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$22(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void ymtGanted() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3946, new Class[0], Void.TYPE).isSupported) {
            try {
                // A new provider is built for each grant, and the lambda passes the captured
                // callback into the static handler along with the fix.
                new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), location -> onLocationReceived(this.callback, location));
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/pd/weex/module/WeexUtilModule$22");
                if (this.callback != null) {
                    // An empty object is sent so the page still gets a reply when the request
                    // could not be started.
                    this.callback.invoke(JsonHelper.toJson(new JSONObject()));
                }
            }
        }
    }

    private static void onLocationReceived(JSCallback callback, BDLocation location) {
        // A fix with a null or empty address string is dropped without a reply, even though only
        // coordinates are sent.
        if (!PatchProxy.proxy(new Object[]{callback, location}, (Object) null, changeQuickRedirect, true, 3947, new Class[]{JSCallback.class, BDLocation.class}, Void.TYPE).isSupported && location != null && !TextUtils.isEmpty(location.getAddrStr())) {
            JSONObject json = new JSONObject();
            // For a double value, org.json put throws JSONException only on NaN or infinity. In
            // that case the error is logged and the object is sent without the keys that failed.
            // For example, a NaN latitude gives a reply with lon only.
            try {
                json.put("lat", location.getLatitude());
                json.put("lon", location.getLongitude());
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/pd/weex/module/WeexUtilModule$22");
                e.printStackTrace();
            }
            if (callback != null) {
                callback.invoke(JsonHelper.toJson(json));
            }
        }
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtCancel() {
    }
}
