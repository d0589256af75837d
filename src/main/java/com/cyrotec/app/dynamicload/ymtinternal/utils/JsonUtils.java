/*
 * Serializes the version fields of a PluginSetInfo to indented JSON with fastjson.
 */
package com.cyrotec.app.dynamicload.ymtinternal.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toJson(PluginSetInfo ps) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ps}, null, changeQuickRedirect, true, 235, new Class[]{PluginSetInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // LinkedHashMap keeps insertion order, so the keys come out as versionName, version,
        // minHost, maxHost, lazy_plugins. Other fields of ps are left out.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("versionName", ps.versionName);
        m.put("version", ps.version);
        m.put("minHost", ps.minHost);
        m.put("maxHost", ps.maxHost);
        m.put("lazy_plugins", ps.lazy_plugins);
        return JSON.toJSONString(m, SerializerFeature.PrettyFormat);
    }
}
