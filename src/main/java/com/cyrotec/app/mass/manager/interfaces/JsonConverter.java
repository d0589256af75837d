/*
 * Exposes JsonHelper serialization through the component JSON interface, offering each call to
 * PatchProxy first.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IJsonConverter;
import com.cyrotec.app.util.JsonHelper;

public class JsonConverter implements IJsonConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toJson(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1300, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JsonHelper.toJson(object);
    }

    @Override
    public Object fromJson(String json, Class<?> type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, type}, this, changeQuickRedirect, false, 1301, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            // A handled result is returned as it is, without being checked against type.
            return result.result;
        }
        // The declared return type is Object, so callers must cast the result to type themselves.
        return JsonHelper.fromJson(json, type);
    }
}
