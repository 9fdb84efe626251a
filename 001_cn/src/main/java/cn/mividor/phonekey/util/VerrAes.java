/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, using one key and one
 * IV that the static block sets once and both methods share. encrypt returns the raw cipher bytes;
 * decrypt reverses it and returns the plain bytes as a String.
 */
package cn.mividor.phonekey.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 验证用aes加密解密
 */
public class VerrAes {

    private static byte[] key;
    private static byte[] iv;

    static {

        try {
            // Both values are the UTF-8 bytes of fixed strings, so every call in the process uses
            // the same key and IV.
            key = "AES_KEY_PLACEHOLDER_32_BYTES_000".getBytes("UTF-8");
            iv = "AES_IV_PLACEHOLD".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
    }


    /**
     * aes加密
     *
     * @param input 输入值
     * @return 加密后的值
     * @throws GeneralSecurityException 异常
     */
    public static byte[] encrypt(byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // A new Cipher is built on each call, so no cipher state is kept between calls.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, cipher.getAlgorithm());
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(input);
    }

    /**
     * aes 解密
     *
     * @param input 输入值
     * @return 解密后的值
     * @throws GeneralSecurityException 异常
     */
    public static String decrypt(byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, cipher.getAlgorithm());
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        // The decrypted bytes are turned into a String with the platform default charset.
        return new String(cipher.doFinal(input));
    }
}
