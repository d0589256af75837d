/*
 * Defines the visitor_view_mine prefetch: the first ten visitor-history rows from offset 0,
 * filtered by the bundle's tab_select_check value.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVisitorPrefetch implements PrefetchApi{
    @Override
    public String getPageName() {
        return "visitor_view_mine";
    }

    @Override
    public String getApiPath() {
        return "visitor/v3/history_visitor";
    }

    @Override
    public String buildRequestPath(String requestParams) {
        // Fields read before a parse or lookup error keep their values; any later ones stay 0.
        int offset = 0;
        int pageSize = 0;
        int filterType = 0;

        try {
            JSONObject object = new JSONObject(requestParams);
            offset = object.getInt("offset");
            pageSize = object.getInt("page_size");
            filterType = object.getInt("filter");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/apis/MyVisitorPrefetch");
            e.printStackTrace();
        }

        return getApiPath() + "," + offset + "," + pageSize + "," + filterType;
    }

    @Override
    public String buildRequestParams(Bundle bundle) {
        String filterType = bundle.getString("tab_select_check");

        // An empty filter falls back to 0; tab 2 gives {offset:0,page_size:10,filter:2} and the
        // key "visitor/v3/history_visitor,0,10,2".
        return String.format("{offset:0,page_size:10,filter:%s}", TextUtils.isEmpty(filterType) ? "0" : filterType);
    }
}
