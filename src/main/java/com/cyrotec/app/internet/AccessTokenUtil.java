/*
 * Serialises the payload with one shared Gson and hashes the UTF-8 bytes, so equal JSON text
 * always gives the same 40-character token.
 */
package com.cyrotec.app.internet;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Access token of a request payload: the SHA-1 (lowercase hex) of the payload's JSON.
 */
public class AccessTokenUtil {
    private static final Gson gson = new Gson();

    public static String getAccessToken(Object payload) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(gson.toJson(payload).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each byte into 0..255 before it is formatted; for example, -85
                // becomes 171 and prints as "ab".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected; if it runs,
            // the token is empty.
            return "";
        }
    }
}
