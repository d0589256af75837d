// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object passed to and from JS. a and b put a value under a key. */
public class JSObject extends JSONObject {
    public JSObject() { }

    public JSObject(String json) throws JSONException { super(json); }

    public static JSObject a(JSONObject o) throws JSONException {
        return o == null ? new JSObject() : new JSObject(o.toString());
    }

    public JSObject a(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSObject b(String key, String value) {
        return a(key, value);
    }
}
