/*
 * Defines the supply_list prefetch: the first ten on-sale items, the same request on every launch
 * whatever the bundle holds.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyListPrefetch implements PrefetchApi {
    @Override
    public String getPageName() {
        return "supply_list";
    }

    @Override
    public String getApiPath() {
        return "supply_mgr/v1/supply_selector";
    }

    @Override
    public String buildRequestPath(String requestParams) {
        int start = 0;
        int pageSize = 0;

        try {
            JSONObject object = new JSONObject(requestParams);
            start = object.getInt("start");
            pageSize = object.getInt("page_size");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/apis/SupplyListPrefetch");
            e.printStackTrace();
        }

        // The fixed 1 mirrors on_sale:1 in the params, so the constant params always give the key
        // "supply_mgr/v1/supply_selector,1,0,10".
        return getApiPath() + "," + 1 + "," + start + "," + pageSize;
    }

    @Override
    public String buildRequestParams(Bundle bundle) {
        // The bundle is ignored, so every supply_list launch prefetches this one request.
        return "{on_sale:1,start:0,page_size:10,is_show_popup:1,list_header:1}";
    }
}
