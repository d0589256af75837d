// Stand-in for the backend's call transfer and the evaluation asked after a call.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * {@code comm/call/info/v2kick.json} puts a call through to the account asked for
 * ({@code to_customer_id}): it keeps the call and answers the account's mobile to dial, the text
 * of data/login.json's "call_dialog" with the account's name, and how to dial: straight after a
 * short notice when the app may call ({@code call_permission} 1), else after the user confirms.
 * {@code findPopInfo} answers the evaluation of the call asked ({@code busId}; 0 for the latest
 * one not yet evaluated) from "call_evaluation", with the account's name, the call's start and
 * its length so far; {@code tel/v2/submit} keeps the evaluation and thanks.
 */
class Calls {
    private final Accounts accounts;
    private final List<JsonObject> calls = new ArrayList<>();

    Calls(Accounts accounts) {
        this.accounts = accounts;
    }

    synchronized JsonObject answer(String apiPath, JsonObject request) {
        switch (apiPath) {
            case "comm/call/info/v2kick.json":
                return putThrough(request);
            case "comment-core/comment/tel/findPopInfo":
                return evaluation(request);
            case "comment-core/comment/tel/v2/submit":
                return evaluated(request);
            default:
                return null;
        }
    }

    private JsonObject putThrough(JsonObject request) {
        JsonObject callee = accounts.byCustomerId(Accounts.number(request, "to_customer_id"));
        if (callee == null) {
            return BackendServer.status(1, "没有这个用户");
        }
        JsonObject call = new JsonObject();
        call.addProperty("id", calls.size() + 1);
        call.addProperty("phone", callee.get("mobile").getAsString());
        call.addProperty("name", Accounts.name(callee));
        call.addProperty("start", System.currentTimeMillis());
        calls.add(call);
        JsonArray dialog = new JsonArray();
        for (JsonElement line : Accounts.data().getAsJsonArray("call_dialog")) {
            dialog.add(String.format(line.getAsString(), Accounts.name(callee)));
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.addProperty("id", call.get("id").getAsLong());
        answer.addProperty("phone", call.get("phone").getAsString());
        answer.add("dialog_msg", dialog);
        answer.addProperty("handle_type", "1".equals(Accounts.string(request, "call_permission")) ? 10 : 1);
        return answer;
    }

    private JsonObject evaluation(JsonObject request) {
        JsonObject call = find(request);
        JsonObject answer = BackendServer.status(0, "");
        if (call == null) {
            return answer;
        }
        JsonObject result = Accounts.data().getAsJsonObject("call_evaluation").deepCopy();
        result.remove("thanks");
        long start = call.get("start").getAsLong();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        result.addProperty("busId", call.get("id").getAsLong());
        result.addProperty("busType", "tel");
        result.addProperty("shopName", call.get("name").getAsString());
        result.addProperty("phoneStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(start)));
        result.addProperty("phoneDuringTime", String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        answer.add("result", result);
        return answer;
    }

    private JsonObject evaluated(JsonObject request) {
        JsonObject call = find(request);
        if (call == null) {
            return BackendServer.status(1, "没有这次通话");
        }
        call.add("evaluation", request.deepCopy());
        JsonObject result = new JsonObject();
        result.addProperty("msg", Accounts.data().getAsJsonObject("call_evaluation").get("thanks").getAsString());
        result.add("recommendSupply", new JsonArray());
        JsonObject answer = BackendServer.status(0, "");
        answer.add("result", result);
        return answer;
    }

    /** The call of the request's busId; for 0, the latest call not yet evaluated. */
    private JsonObject find(JsonObject request) {
        long id = Accounts.number(request, "busId");
        for (int i = calls.size() - 1; i >= 0; i--) {
            JsonObject call = calls.get(i);
            if (id == 0 ? !call.has("evaluation") : call.get("id").getAsLong() == id) {
                return call;
            }
        }
        return null;
    }
}
