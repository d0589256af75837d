/*
 * Encrypts and decrypts strings with a public key given as Base64 text. Both public methods turn
 * the key string into a PublicKey through parsePublicKey, run the cipher one block at a time and
 * join the output blocks in order. encrypt returns the joined ciphertext as Base64. decrypt takes
 * that Base64 form and returns the plaintext decoded as UTF-8. An empty key gives an empty string,
 * and any exception is logged and gives null.
 */
package com.cyrotec.app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import javax.crypto.Cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both names are built from character codes when the class loads, and encrypt and decrypt
     * share them.
     */
    private static final String keyAlgorithm = SecurityUtil.fromCharCodes(82, 83, 65);
    public static final String cipherTransformation = SecurityUtil.fromCharCodes(82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103);

    private static PublicKey parsePublicKey(String algorithm, String publicKeyString) throws Exception {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; every method in this class opens this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{algorithm, publicKeyString}, null, changeQuickRedirect, true, 12653, new Class[]{String.class, String.class}, PublicKey.class);
        if (result.isSupported) {
            return (PublicKey) result.result;
        }
        // The key text must be Base64 of an X.509-encoded public key; bad Base64 or bad key bytes
        // throw, and the callers catch that and return null.
        byte[] bytes = Base64.decode(publicKeyString, Base64.DEFAULT);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(bytes);
        return KeyFactory.getInstance(algorithm).generatePublic(pubKeySpec);
    }

    /**
     * 公钥解密
     *
     * @param data        待解密数据
     * @param publicKeyed 公钥
     * @return String
     */
    public static String decrypt(String data, String publicKeyed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, publicKeyed}, null, changeQuickRedirect, true, 12654, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The key is checked before anything is decoded, so an empty or null key returns an
            // empty string even when data is null.
            if (TextUtils.isEmpty(publicKeyed)) {
                return "";
            }
            PublicKey publicKey = parsePublicKey(keyAlgorithm, publicKeyed);

            Cipher cipher = Cipher.getInstance(cipherTransformation);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, publicKey);
            InputStream ins = new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            //将需要解密的内容按128字节分块解密
            byte[] buf = new byte[128];
            int bufl;
            // Each read takes up to 128 bytes, the ciphertext size of one 1024-bit key block; for
            // example 256 decoded bytes give two full reads, and a shorter last read is copied
            // into an array of its own length so doFinal sees only the bytes read.
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block;
                if (buf.length == bufl) {
                    block = buf;
                } else {
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                // doFinal resets the cipher after each block, so one instance serves every block.
                writer.write(cipher.doFinal(block));
            }
            // The blocks are joined before UTF-8 decoding, so a character split across two blocks
            // is still read whole.
            return new String(writer.toByteArray(), "utf-8");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/util/RSAUtil");
        }

        return null;
    }

    /**
     * 公钥加密
     */
    public static String encrypt(String data, String publicKeyed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, publicKeyed}, null, changeQuickRedirect, true, 12655, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(publicKeyed)) {
                return "";
            }
            PublicKey inputPublicKey = parsePublicKey(keyAlgorithm, publicKeyed);

            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(1, inputPublicKey);//第一个参数为加密或者解密，加密传入1
            // A null data throws inside the try, which logs it and returns null.
            byte[] plain = data.getBytes("UTF-8");
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so longer input is split into
            // blocks that each fit the key, and the ciphertext blocks are appended in order.
            int maxBlock = (((RSAPublicKey) inputPublicKey).getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            int offset = 0;
            // Example with a 1024-bit key: maxBlock is (1024+7)/8 - 11 = 117, so 300 UTF-8 bytes
            // go out in pieces of 117, 117 and 66, which give three 128-byte blocks (384 bytes).
            // Empty data still runs the loop once with len 0.
            do {
                int len = Math.min(maxBlock, plain.length - offset);
                writer.write(cipher.doFinal(plain, offset, len));
                offset += len;
            } while (offset < plain.length);
            byte[] bs = writer.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, and the Base64.decode in
            // decrypt accepts them.
            return new String(Base64.encode(bs, Base64.DEFAULT));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/util/RSAUtil");
        }
        return null;
    }


}
