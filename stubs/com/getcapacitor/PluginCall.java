// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import org.json.JSONObject;

/**
 * One call from JS to a plugin method: its options, and the answer sent back to the page.
 * getString/getInt read options; b(JSObject) resolves; b(String), b(String, Exception) and
 * c(String) reject; i() keeps the call for a later answer; a(Bridge) releases it.
 */
public class PluginCall {
    private final Bridge bridge;
    private final String callbackId;
    private final JSObject data;
    private boolean keepAlive;

    public PluginCall(Bridge bridge, String callbackId, JSObject data) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.data = data == null ? new JSObject() : data;
    }

    public JSObject getData() { return data; }

    public String getCallbackId() { return callbackId; }

    public String getString(String key) { return getString(key, null); }

    public String getString(String key, String def) {
        Object v = data.opt(key);
        return v instanceof String ? (String) v : def;
    }

    public Integer getInt(String key) { return getInt(key, null); }

    public Integer getInt(String key, Integer def) {
        Object v = data.opt(key);
        return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : def;
    }

    public void i() { keepAlive = true; }

    public boolean isKeepAlive() { return keepAlive; }

    public void b(JSObject result) {
        if (bridge != null) bridge.sendResult(this, true, result == null ? new JSObject() : result);
    }

    public void b(String message) { b(message, null); }

    public void b(String message, Exception e) {
        JSObject error = new JSObject();
        error.a("message", message);
        if (e != null) error.a("error", String.valueOf(e.getMessage()));
        if (bridge != null) bridge.sendResult(this, false, error);
    }

    public void c(String message) { b(message, null); }

    public void a(Bridge bridge) {
        keepAlive = false;
        if (bridge != null) bridge.releaseCall(this);
    }

    static JSObject toJs(JSONObject o) {
        try {
            return o == null ? new JSObject() : new JSObject(o.toString());
        } catch (org.json.JSONException e) {
            return new JSObject();
        }
    }
}
