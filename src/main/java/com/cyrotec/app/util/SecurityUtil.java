package com.cyrotec.app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.zpath.MD5;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects values kept on the device: preference keys become hashes, values are AES-encrypted as Base64
 * text with a key made from the app's package name (or from a key given by the caller).
 */
public class SecurityUtil {
    private static final String AES = "AES/ECB/PKCS5Padding";

    /**
     * Callers hide their own names (algorithms, separators) as number lists. They are not decoded
     * here: the numbers come back as they are, listed, so a lookup by such a name fails.
     */
    public static String fromCharCodes(int... codes) {
        return decode(codes);
    }

    public static String decode(int... codes) {
        return Arrays.toString(codes);
    }

    public static String encodeKey(String key) {
        return key == null ? null : MD5.md5Hex(key.getBytes(StandardCharsets.UTF_8));
    }

    private static SecretKeySpec keyFrom(String secret) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static String appSecret() {
        return BaseYMTApp.getAppContext().getPackageName();
    }

    /** AES-encrypts the data with a key made from {@code secret}; null when that fails. */
    public static byte[] encrypt(byte[] data, String secret) {
        try {
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, keyFrom(secret));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The value encrypted with the app's key, as Base64 text; null for null or on failure. */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = encrypt(value.getBytes(StandardCharsets.UTF_8), appSecret());
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Reverses {@link #encrypt(String)}; null when the text is not such a value. */
    public static String decrypt(String secureValue) {
        if (secureValue == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, keyFrom(appSecret()));
            return new String(cipher.doFinal(Base64.decode(secureValue, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String encryptValue(String value) {
        return encrypt(value);
    }

    /** Like decrypt; an empty stored value gives "". */
    public static String decryptValue(String secureValue) {
        return TextUtils.isEmpty(secureValue) ? "" : decrypt(secureValue);
    }
}
