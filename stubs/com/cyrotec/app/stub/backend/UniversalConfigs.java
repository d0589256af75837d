// Stand-in for the backend's universal config (data/universal_config.json).
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * {@code appop/opconf/universal_config} answers under {@code result} each config of
 * data/universal_config.json ({@code {"NAME": {"updated_time": T, "value": {…}}}}) whose time is after
 * the request's {@code updated_time}, by name with its value, and the newest time held as
 * {@code new_updated_time}.
 */
class UniversalConfigs {

    static JsonObject answer(String apiPath, JsonObject request) throws IOException {
        if (!apiPath.equals("appop/opconf/universal_config")) {
            return null;
        }
        long since = Accounts.number(request, "updated_time");
        JsonObject held = BackendServer.json("universal_config.json");
        JsonObject result = new JsonObject();
        long newest = 0;
        for (Map.Entry<String, JsonElement> entry : held.entrySet()) {
            long time = entry.getValue().getAsJsonObject().get("updated_time").getAsLong();
            if (time > since) {
                result.add(entry.getKey(), entry.getValue().getAsJsonObject().get("value"));
            }
            newest = Math.max(newest, time);
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("result", result);
        answer.addProperty("new_updated_time", newest);
        return answer;
    }
}
