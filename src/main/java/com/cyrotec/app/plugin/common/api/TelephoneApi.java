/*
 * Declares one POST call that asks for a fresh token; the request sends no fields of its own, and
 * the reply carries the new value in token.
 */
package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class TelephoneApi {

    /**
     * 更新token
     */
    @Post("/uc/call/youxin/GetToken.json")
    public static class UpdateUxinTokenRequest extends YmtRequest<UpdateUxinTokenResponse> {

    }

    public static class UpdateUxinTokenResponse extends YmtResponse {
        public String token;
    }
}
