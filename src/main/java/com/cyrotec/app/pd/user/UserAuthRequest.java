/*
 * Base request type for the user-auth plugin that stamps every request with plugin name
 * "user_auth" and version 1, while subclasses choose the response type T.
 */
package com.cyrotec.app.pd.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.YmtPluginRequest;

public class UserAuthRequest<T extends IAPIResponse> extends YmtPluginRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPluginName() {
        return "user_auth";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
