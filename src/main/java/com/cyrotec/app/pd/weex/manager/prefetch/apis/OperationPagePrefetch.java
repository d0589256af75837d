/*
 * Defines the operation_page prefetch, keyed by the page id appended to the category path.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationPagePrefetch implements PrefetchApi {
    @Override
    public String getPageName() {
        return "operation_page";
    }

    @Override
    public String getApiPath() {
        return "crm-service/api/page/guide/category";
    }

    @Override
    public String buildRequestPath(String requestParams) {
        String pageId = "";
        try {
            JSONObject object = new JSONObject(requestParams);
            pageId = object.getString("page_id");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/apis/OperationPagePrefetch");
            e.printStackTrace();
        }
        // page_id 7 gives "crm-service/api/page/guide/category/7"; if parsing fails, the id is
        // empty and the key ends in "/".
        return getApiPath() + "/" + pageId;
    }

    @Override
    public String buildRequestParams(Bundle bundle) {
        // The id is written unquoted; buildRequestPath reads it back through org.json's lenient
        // parsing.
        return "{page_id:" +
                bundle.getString("page_id") +
                "}";
    }
}
