/*
 * Defines the user_card prefetch, keyed by the customer id taken from the bundle.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardPrefetch implements PrefetchApi {
    @Override
    public String getPageName() {
        return "user_card";
    }

    @Override
    public String getApiPath() {
        return "user-abouts/v1/homepage";
    }

    @Override
    public String buildRequestPath(String requestParams) {
        long customerId = 0;
        try {
            JSONObject object = new JSONObject(requestParams);
            customerId = object.getLong("customer_id");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/apis/UserCardPrefetch");
            e.printStackTrace();
        }
        // The id is appended directly: customer 42 gives "user-abouts/v1/homepage42"; unparsable
        // params give 0.
        return getApiPath() + customerId ;
    }

    @Override
    public String buildRequestParams(Bundle bundle) {
        // customer_id is copied as a string into unquoted JSON.
        return String.format( "{customer_id:%s}", bundle.getString( "customer_id" ) );
    }
}
