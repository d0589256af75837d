// Stand-in for the backend's accounts: SMS sign-in by mobile and the settled-in check after it.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one account per mobile: those of data/login.json ("customers") and each mobile that signs
 * in (a new customer id, kept). {@code appsendsms.json} gives a mobile a code request number
 * (seqNo); {@code appverifysms.json} signs in with that mobile and seqNo (no SMS can be sent
 * here, so any code is taken) and answers the account with a fresh sid. {@code has_settled}
 * answers for the account signed in last: settled in once the stand-in keeps it.
 */
class Accounts {
    private static JsonObject data;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> byMobile = new HashMap<>();
    private final Map<Long, JsonObject> byId = new HashMap<>();
    private final Map<String, String> seqNoByMobile = new HashMap<>();
    private JsonObject signedIn;
    private long nextId;

    Accounts() {
        for (JsonElement customer : data().getAsJsonArray("customers")) {
            keep(customer.getAsJsonObject().deepCopy());
        }
    }

    /** The stand-in's data (data/login.json). */
    static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = BackendServer.json("login.json");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    synchronized JsonObject answer(String apiPath, JsonObject request) {
        switch (apiPath) {
            case "uc/login/phoneverify/appsendsms.json":
                return sendCode(string(request, "mobile"));
            case "uc/login/phoneverify/appverifysms.json":
                return signIn(string(request, "mobile"), string(request, "seqNo"));
            case "prepared/user/employee/has_settled":
                return settled();
            default:
                return null;
        }
    }

    synchronized JsonObject byCustomerId(long customerId) {
        return byId.get(customerId);
    }

    private JsonObject sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return BackendServer.status(1, "手机号格式不正确");
        }
        String seqNo = Long.toHexString(random.nextLong());
        seqNoByMobile.put(mobile, seqNo);
        JsonObject answer = BackendServer.status(0, "");
        answer.addProperty("seqNo", seqNo);
        answer.addProperty("is_new", byMobile.containsKey(mobile) ? 0 : 1);
        answer.addProperty("sms_method", "sms");
        return answer;
    }

    private JsonObject signIn(String mobile, String seqNo) {
        if (seqNo.isEmpty() || !seqNo.equals(seqNoByMobile.get(mobile))) {
            return BackendServer.status(1, "请先获取验证码");
        }
        seqNoByMobile.remove(mobile);
        JsonObject account = byMobile.get(mobile);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("customer_id", nextId);
            account.addProperty("mobile", mobile);
            keep(account);
        }
        signedIn = account;
        JsonObject answer = account.deepCopy();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        answer.addProperty("sid", Long.toHexString(random.nextLong()));
        return answer;
    }

    private JsonObject settled() {
        JsonObject result = new JsonObject();
        result.addProperty("hasSettledIn", signedIn != null);
        // One account per mobile: none is bound under another as a sub-account.
        result.addProperty("isPrimaryAccount", signedIn != null);
        if (signedIn != null) {
            result.addProperty("name", name(signedIn));
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("result", result);
        return answer;
    }

    static String name(JsonObject account) {
        return account.has("nickname") ? account.get("nickname").getAsString() : account.get("mobile").getAsString();
    }

    private void keep(JsonObject account) {
        long id = account.get("customer_id").getAsLong();
        byMobile.put(account.get("mobile").getAsString(), account);
        byId.put(id, account);
        nextId = Math.max(nextId, id + 1);
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** The key's number, 0 when it is missing or no number. */
    static long number(JsonObject json, String key) {
        try {
            return Long.parseLong(string(json, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
