// Stand-in for the backend's share poster templates.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * {@code get_pic_template.json} answers under {@code data} the templates of data/login.json's
 * "share_templates" that serve the request's {@code share_type}, in their order.
 */
class ShareTemplates {

    JsonObject answer(String apiPath, JsonObject request) {
        if (!apiPath.equals("uc/ucenter/share/get_pic_template.json")) {
            return null;
        }
        JsonPrimitive shareType = new JsonPrimitive(Accounts.number(request, "share_type"));
        JsonArray templates = new JsonArray();
        for (JsonElement element : Accounts.data().getAsJsonArray("share_templates")) {
            JsonObject template = element.getAsJsonObject().deepCopy();
            if (template.remove("share_types").getAsJsonArray().contains(shareType)) {
                templates.add(template);
            }
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("data", templates);
        return answer;
    }
}
