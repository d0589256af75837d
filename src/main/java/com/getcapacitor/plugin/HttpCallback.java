/*
 * Adapts a completion-handler callback to a PluginCall: the JSON result is converted with
 * JSObject.a and passed to call.b, a JSONException goes with its exception to the two-argument
 * call.b, and progress data is ignored.
 */
package com.getcapacitor.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

class HttpCallback implements CompletionHandler<JSONObject> {

    private PluginCall call;

    public HttpCallback(PluginCall call){
        this.call = call;
    }

    @Override
    public void complete(JSONObject result) {
        JSObject object = null;
        try {
            object = JSObject.a(result);
        } catch (JSONException e) {
            // Returning here keeps the single-argument call.b below from also running after a
            // failed conversion.
            call.b("JSON解析失败", e);
            return;
        }
        call.b(object);
    }

    @Override
    public void complete() {
        // The no-argument completion goes through the same conversion with a null result.
        complete(null);
    }

    @Override
    public void setProgressData(JSONObject value) {

    }
}
