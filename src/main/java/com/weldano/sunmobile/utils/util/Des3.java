/*
 * Encrypts a string with triple DES in CBC mode using the fixed key and IV constants. It returns
 * Base64 without line breaks, so the result is a single line. Each call builds a fresh key and
 * cipher, so no cipher state is kept between calls.
 */
package com.weldano.sunmobile.utils.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密(DESede/CBC/PKCS5Padding, UTF-8), 结果Base64(无换行); 服务端用同一密钥和向量解密
 */
public class Des3 {
    /**
     * 24字节密钥
     */
    public static final String SECRET_KEY = "weldanoSunMobile3DesKey!";
    /**
     * 8字节向量
     */
    public static final String IV = "wsm3des8";
    private static final String ENCODING = "UTF-8";

    public static String encode(String plainText) throws Exception {
        // DESedeKeySpec reads the first 24 bytes of the key. If the constant's UTF-8 bytes were
        // shorter, this would throw InvalidKeyException.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING));
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV must be 8 bytes for DESede CBC. Changing either constant here without the same
        // change on the decrypting side makes the output unreadable there.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(ENCODING));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
