package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request of the universal config changes since a time.
 */
public class UniversalConfigApi {

    @Post("appop/opconf/universal_config")
    public static class UniversalConfigRequest extends YmtRequest<UniversalConfigResponse> {
        public long updated_time;

        public UniversalConfigRequest(long updated_time) {
            this.updated_time = updated_time;
        }
    }

    /**
     * result maps each changed config name to its value; new_updated_time is the time to ask
     * from next.
     */
    public static class UniversalConfigResponse extends YmtResponse {
        public transient JSONObject result;
        public long new_updated_time;

        /**
         * Keeps result as the JSON object it is (gson can't build a JSONObject).
         */
        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            status = jsonObject.optInt("status");
            msg = jsonObject.optString("msg", null);
            result = jsonObject.optJSONObject("result");
            new_updated_time = jsonObject.optLong("new_updated_time");
        }
    }
}
