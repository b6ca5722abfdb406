package top.galmetra.shortplay.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of what HttpUtil sends (path, query, body, "token" header) and of replies that aren't plain JSON:
 * AES-128/CBC/PKCS5Padding, UTF-8 text, URL-safe Base64 without padding, so the result is safe unencoded in a URL
 * path and in a header. Plain JDK classes only: the backend stand-in uses this class too.
 */
public class AESEncryptDecrypt {

    private static final byte[] KEY = "shortplay.gm.key".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "shortplay.gm.ivs".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipher) throws Exception {
        byte[] in = Base64.getUrlDecoder().decode(cipher.trim());
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }
}
