/*
 * Encrypts and decrypts message text with AES in CBC mode under a fixed key. encrypt prepends a
 * fresh random 16-byte IV to the ciphertext and Base64-encodes the whole; decrypt reverses this,
 * taking the IV from the first 16 decoded bytes. Both return "" instead of throwing.
 */
package com.dalsalio.yygh.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求报文加解密：AES/CBC/PKCS5Padding，随机 IV 放在密文前，整体 Base64（ASCII，无换行）
 */
public final class CipherUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "yygh-soap-key-01".getBytes();

    private CipherUtils() {}

    /** 加密，失败时返回空串 **/
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            // A new IV per call makes repeated encryptions of the same text differ.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            // Output layout is IV then ciphertext; 20 UTF-8 bytes pad to 32, plus the 16-byte IV
            // makes 48 bytes, which is 64 Base64 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 解密，不是本密钥加密的内容返回空串 **/
    public static String decrypt(String text) {
        try {
            byte[] in = java.util.Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes, a bad key or bad padding throws and ends in the catch.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
