package com.cyrotec.app.util;

import android.text.TextUtils;

import com.cyrotec.app.internet.ymtinternal.AuthenticatedRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * MAC for a web page request: signs the url with the user's id, device id, session id and request
 * sequence under the session's mac key, as the API requests are signed.
 */
public class WebSecurityUtils {
    /** The MAC (URL-safe Base64), or null without a url or a valid Base64 mac key. */
    public static String generateMac(String url, String userId, String deviceId, String sid, String sequence, String macKey) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(macKey)) {
            return null;
        }
        byte[] key;
        try {
            key = Base64.getDecoder().decode(macKey);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String text = url + "\n" + userId + "\n" + deviceId + "\n" + sid + "\n" + sequence;
        return AuthenticatedRequest.signCombined(text.getBytes(StandardCharsets.UTF_8), null, key);
    }
}
