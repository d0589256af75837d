// Stand-in for the backend's tags config: the tag lists of data/ymt_tags.json.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/** {@code uc/ucenter/index/appget_ymt_tags} answers each list of data/ymt_tags.json under its own name. */
class YmtTags {

    private YmtTags() { }

    static JsonObject answer(String apiPath) throws IOException {
        if (!apiPath.equals("uc/ucenter/index/appget_ymt_tags")) {
            return null;
        }
        JsonObject answer = BackendServer.status(0, "");
        for (Map.Entry<String, JsonElement> list : BackendServer.json("ymt_tags.json").entrySet()) {
            answer.add(list.getKey(), list.getValue());
        }
        return answer;
    }
}
