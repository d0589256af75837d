/*
 * Handles the avatar jump-page API reply by opening its targetUrl when the call succeeded and
 * carried a result.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

public final class PluginWorkHelper$6 extends APICallback {
    PluginWorkHelper$6() {
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // Assumes the response is a getAvatarJumpPageResponse; any other type throws
        // ClassCastException.
        this.handleAvatarJumpPage(request, (UserInfoApi.getAvatarJumpPageResponse) response);
    }


    public void handleAvatarJumpPage(IAPIRequest request, UserInfoApi.getAvatarJumpPageResponse response) {
        // A status error or a null result ends silently, with no jump and no message.
        if (response.isStatusError()) {
            return;
        }
        if (response.result != null) {
            PluginWorkHelper.jump(response.result.targetUrl);
        }
    }
}
