/*
 * Defines the supply_detail prefetch, keyed by supply id, with params taken from the bundle under
 * alternative key spellings.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyDetaiPrefetch implements PrefetchApi {
    @Override
    public String getPageName() {
        return "supply_detail";
    }

    @Override
    public String getApiPath() {
        return "supply_info/vg1/detail_supply";
    }

    @Override
    public String buildRequestPath(String requestParams) {
        long id = 0;
        try {
            JSONObject object = new JSONObject(requestParams);
            id = object.getLong("supply_id");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/apis/SupplyDetaiPrefetch");
            e.printStackTrace();
        }
        // The id is appended with no separator: supply 42 gives "supply_info/vg1/detail_supply42";
        // unparsable params give id 0.
        return getApiPath() + id ;
    }

    @Override
    public String buildRequestParams(Bundle bundle ) {
        // The second spelling is read only when the first is absent or empty.
        String id = bundle.getString( "supplyId" );
        if ( TextUtils.isEmpty( id ) ) {
            id = bundle.getString( "supply_id" );
        }
        // isMine may arrive as a string or a boolean; the boolean form becomes "1" or "0", and a
        // missing value defaults to "0".
        String isMineStr = bundle.getString("isMine");
        if ( TextUtils.isEmpty( isMineStr ) ){
            boolean isMine= bundle.getBoolean("isMine", false);
            isMineStr = isMine ? "1" : "0";
        }
        String pos = bundle.getString("pos_in_list");
        if ( TextUtils.isEmpty( pos ) ) {
            pos = bundle.getString("posInList");
        }
        // The position becomes -1 when neither position key is set.
        if ( TextUtils.isEmpty( pos ) ) {
            pos = "-1";
        }

        return String.format( "{supply_id:%s,is_mine:%s,pos_in_list:%s}", id, isMineStr, pos );

    }
}
