/*
 * Declares the request that binds a push registration id to a user id: the @Post path names the
 * endpoint and the two fields carry user_id and reg_id, with an empty response type since only the
 * outcome of the call matters.
 */
package com.cyrotec.app.push.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Binds a push channel's registration id to the user.
 */
public class PushApi {

    @Post("push/bind_reg_id")
    public static class BindPushRegIdRequest extends YmtRequest<BindPushRegIdResponse> {
        String user_id;
        String reg_id;

        public BindPushRegIdRequest(String userId, String pushRegId) {
            this.user_id = userId;
            this.reg_id = pushRegId;
        }
    }

    public static class BindPushRegIdResponse extends YmtResponse {
    }
}
