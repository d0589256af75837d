package com.cyrotec.app.util;

/**
 * AES for short texts exchanged with the app's pages (e.g. a phone number to call): Base64 text,
 * with the app's key and mode as SecurityUtil holds them.
 */
public class AESToolsUtil {
    /** The text encrypted as Base64; null when it cannot be. */
    public static String encrypt(String text) {
        return SecurityUtil.encrypt(text);
    }

    /** The plain text; null when the input is not such a value. */
    public static String decrypt(String text) {
        return SecurityUtil.decrypt(text);
    }
}
