package com.midarel.lib.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) encryption of upload credentials; the result is Base64 text. Keys are
 * the UTF-8 bytes of the key text, zero-padded to 8 bytes.
 */
public class APIDesUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public String encrypt(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF8), Math.max(8, key.getBytes(UTF8).length));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * Same cipher for the picture search service, which takes the key first.
     */
    public String encryptPic(String key, String data) throws Exception {
        return encrypt(data, key);
    }
}
