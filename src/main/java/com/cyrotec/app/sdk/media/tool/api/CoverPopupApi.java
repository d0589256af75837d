/*
 * Declares the request and response pair for the POST endpoint
 * crm-square-core/bizNet/v1/videoTipsInfo. The request sends no fields, and the response carries
 * one PopupEntity in result.
 */
package com.cyrotec.app.sdk.media.tool.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.sdk.media.tool.entity.PopupEntity;

public class CoverPopupApi {

    @Post("crm-square-core/bizNet/v1/videoTipsInfo")
    public static class CoverPopupRequest extends YmtRequest<CoverPopupResponse>{
    }

    public static class CoverPopupResponse extends YmtResponse{
        public PopupEntity result;
    }

}
