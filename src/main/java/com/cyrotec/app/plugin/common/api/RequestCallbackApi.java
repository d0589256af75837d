/*
 * Defines the POST request that reports what the user did with a popup, sending its payload id,
 * jump and title, with an empty reply type.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Reports what the user did with a popup.
 */
public class RequestCallbackApi {

    @Post("appop/popup/callback")
    public static class RequestCallbackRequest extends YmtRequest<RequestCallbackResponse> {
        public String payload_id;
        public String jump;
        public String title;

        /**
         * The strings are stored as given, and null values are not checked here.
         */
        public RequestCallbackRequest(String payload_id, String jump, String title) {
            this.payload_id = payload_id;
            this.jump = jump;
            this.title = title;
        }
    }

    public static class RequestCallbackResponse extends YmtResponse {
    }
}
