/*
 * Posts an empty request to the startup update endpoint; the answer's result carries the announced
 * bank and tags config versions.
 */
package com.cyrotec.app.pd.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.apiEntity.UpdateConfigStartupEntity;

/**
 * Fetches the startup config: the versions of the configs kept on the device.
 */
public class UpdateDataApi {

    @Post(value = "config/startup/update.json")
    public static class UpdateStartupConfigRequest extends YmtRequest<UpdateStartupConfigResponse> {
    }

    public static class UpdateStartupConfigResponse extends YmtResponse {
        private UpdateConfigStartupEntity result;

        /**
         * Null when the answer carries no result.
         */
        public UpdateConfigStartupEntity getResult() {
            return result;
        }
    }
}
