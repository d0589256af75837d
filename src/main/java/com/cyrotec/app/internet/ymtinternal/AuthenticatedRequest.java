/*
 * Computes keyed MAC signatures over request bytes and turns them into URL-safe Base64 text, and
 * formats bytes as lowercase hex. The request subclass keeps a second body array next to the URI
 * and parameters it passes to NetworkRequest. Each method first hands the call to PatchProxy and
 * returns the patched result when it is supported. Otherwise the signing methods build a
 * SecretKeySpec from the key, run Mac over the input in a single doFinal, and encode the digest.
 * Failures in algorithm lookup, key setup or ASCII conversion are logged both locally and to
 * APILog, and the method returns null.
 */
package com.cyrotec.app.internet.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.SecurityUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.UrlBase64;

public class AuthenticatedRequest extends NetworkRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once at class load; both signing methods build their key spec and their Mac
     * instance from this one name.
     */
    private static final String macAlgorithm = SecurityUtil.decode(66, 102, 109, 110, 93, 70, 79, 62);
    private byte[] body2;
    private int reserved;

    /**
     * The reserved argument is not stored, and body2 keeps the caller's array reference, so later
     * changes by the caller to that array are visible here.
     */
    public AuthenticatedRequest(byte[] body2, int uri, Param postParam, int reserved) {
        super(uri, postParam);
        this.body2 = body2;
    }

    public String sign(byte[] body, byte[] signingKey) {
        Class byteArrayClass = byte[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, signingKey}, this, changeQuickRedirect, false, 590,
                new Class[]{byteArrayClass, byteArrayClass}, String.class);
        // A supported patch result is returned unchanged and the local signing below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        String bs = null;
        // Null is returned here only when both inputs are null.
        if (body == null && signingKey == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        try {
            SecretKeySpec sk = new SecretKeySpec(signingKey, macAlgorithm);

            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(sk);
            byte[] dig = mac.doFinal(body);
            // UrlBase64 emits ASCII bytes, so the ASCII charset maps them one to one into
            // characters.
            bs = new String(UrlBase64.encode(dig), "ASCII");
            // Every occurrence of a decoded marker is replaced with a dot; signCombined skips this
            // step, so the two methods can give different text for the same bytes and key.
            bs = bs.replace(SecurityUtil.decode(47, 56, 72), ".");
        } catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");

            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        } catch (UnsupportedEncodingException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");

            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        } catch (InvalidKeyException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");
            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        }
        return bs;
    }

    /**
     * Signs the header followed by the body as one MAC input, or the header alone when body is
     * null; the encoded digest is returned without the dot replacement that sign applies.
     */
    public static String signCombined(byte[] header, byte[] body, byte[] signingKey) {
        Class byteArrayClass = byte[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header, body, signingKey}, null, changeQuickRedirect, true, 591,
                new Class[]{byteArrayClass, byteArrayClass, byteArrayClass}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (header == null && signingKey == null) {
            return null;
        }
        try {
            if (body != null) {
                // Example: a 3-byte header and a 5-byte body give an 8-byte buffer, with the body
                // starting at index 3.
                byte[] combined = new byte[header.length + body.length];
                System.arraycopy(header, 0, combined, 0, header.length);
                System.arraycopy(body, 0, combined, header.length, body.length);
                SecretKeySpec sk = new SecretKeySpec(signingKey, macAlgorithm);

                Mac mac = Mac.getInstance(macAlgorithm);
                mac.init(sk);
                byte[] dig = mac.doFinal(combined);
                return new String(UrlBase64.encode(dig), "ASCII");
            }
            SecretKeySpec sk = new SecretKeySpec(signingKey, macAlgorithm);

            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(sk);
            byte[] dig = mac.doFinal(header);
            return new String(UrlBase64.encode(dig), "ASCII");
        } catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");

            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        } catch (UnsupportedEncodingException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");

            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        } catch (InvalidKeyException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/AuthenticatedRequest");

            APILog.logNetError(AuthenticatedRequest.class.getName(), e.toString());
            return null;
        }
    }


    /**
     * Returns null rather than an empty string for null or empty input; otherwise two hex digits
     * per byte.
     */
    public static String toHex(byte[] buf) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 592,
                new Class[]{byte[].class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder result = new StringBuilder("");
        if (buf == null || buf.length <= 0) {
            return null;
        }
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255, so (byte) -1 becomes "ff" rather
            // than a sign-extended value.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Single-digit values get a leading zero, so 10 becomes "0a" and every byte takes
            // exactly two characters.
            if (hex.length() < 2) {
                result.append(0);
            }
            result.append(hex);
        }
        return result.toString();
    }
}
