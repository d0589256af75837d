/*
 * Request base for the main plugin, which tags every request it builds with the plugin name "main"
 * and plugin version 1.
 */
package com.cyrotec.app.pd.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.YmtPluginRequest;

public class YmtMainRequest<T extends IAPIResponse> extends YmtPluginRequest<T> {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String getPluginName() {
        return "main";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
