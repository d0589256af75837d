/*
 * Base type for plugin network requests. Each request adds two extra parameters, pluginName and
 * pluginVersion. A subclass supplies both values through the two abstract getters.
 */
package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.IExtraParameter;
import com.cyrotec.app.internet.api.YmtRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class YmtPluginRequest<T extends IAPIResponse> extends YmtRequest<T> implements IExtraParameter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int getPluginVersion();

    public abstract String getPluginName();

    @Override
    public Map<String, String> getExtraParameters() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A new map is built on every call. For example, name "tools" and version 12 give
        // {pluginName=tools, pluginVersion=12}, with the version stored as the string "12".
        Map<String, String> parameters = new HashMap<>();
        parameters.put("pluginName", getPluginName());
        // Appending "" turns the int version into its decimal string.
        parameters.put("pluginVersion", getPluginVersion() + "");

        return parameters;
    }
}
