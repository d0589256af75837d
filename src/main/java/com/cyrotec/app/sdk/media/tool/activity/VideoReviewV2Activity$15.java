/*
 * Callback for the real-name check request. It calls confirm on the activity only when the
 * response is not a status error, carries data, and has data.isIdentity set to true. Every other
 * outcome returns without any action or message.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

public class VideoReviewV2Activity$15 extends APICallback<UserInfoApi.UserRealNameCheckResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$15(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, UserInfoApi.UserRealNameCheckResponse response) {
        if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, changeQuickRedirect, false, 11732, new Class[]{IAPIRequest.class, UserInfoApi.UserRealNameCheckResponse.class}, Void.TYPE).isSupported) return;
        if (response.isStatusError()) return;
        if (response.data != null) {
            if (response.data.isIdentity) {
                this.activity.confirm();
            }
        }
    }
}
