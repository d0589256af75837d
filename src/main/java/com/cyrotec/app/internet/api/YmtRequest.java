/*
 * Base request that turns itself into JSON through a shared Gson, so a subclass's fields become
 * the request JSON. It supplies no byte body.
 */
package com.cyrotec.app.internet.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 */
public class YmtRequest<T extends IAPIResponse> implements IAPIRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all requests. Gson skips static fields by default, so only the instance fields of
     * the runtime subclass are serialized.
     */
    static Gson mGson = new Gson();

    @Override
    public JSONObject toJSONObject() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 511, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Unless mGson is null, the instanceof test holds, so the NBSGsonInstrumentation branch is
        // taken and its JSON text is parsed back into a JSONObject.
        return new JSONObject(!(mGson instanceof Gson) ? mGson.toJson(this)
                : NBSGsonInstrumentation.toJson(mGson, this));
    }


    @Override
    public byte[] getPostBlob() {
        return null;
    }
}
