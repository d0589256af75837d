// Stand-in for the backend's tags config: the tag lists of data/ymt_tags.json.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** {@code uc/ucenter/index/appget_ymt_tags} answers each list of {@link #TAGS} under its own name. */
class YmtTags {
    static final File TAGS = BackendServer.data("ymt_tags.json");

    private YmtTags() { }

    static JsonObject answer(String apiPath) throws IOException {
        if (!apiPath.equals("uc/ucenter/index/appget_ymt_tags")) {
            return null;
        }
        JsonObject answer = BackendServer.status(0, "");
        for (Map.Entry<String, JsonElement> list : JsonParser.parseString(new String(Files.readAllBytes(TAGS.toPath()), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
            answer.add(list.getKey(), list.getValue());
        }
        return answer;
    }
}
