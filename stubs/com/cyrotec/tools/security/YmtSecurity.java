// Stand-in for the app's native request-signing library (com.cyrotec.tools.security).
package com.cyrotec.tools.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs the text of a request (request line, headers, body): its SHA-1 in lowercase hex, or null
 * when it cannot be computed.
 */
public class YmtSecurity {
    public static String genSign(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
