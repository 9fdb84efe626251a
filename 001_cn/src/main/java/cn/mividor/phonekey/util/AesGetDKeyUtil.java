/*
 * Holds two sets of AES parameters and encrypts or decrypts with them. The fixed pair Akey/Aiv is
 * built once in the static block from ConfigUtil.A_key and is used by akey_encrypt and
 * akey_decrypt. The pair key/iv is shared static state that setKeyAndIv fills and that encrypt and
 * decrypt use, so setKeyAndIv must succeed before those are called.
 */
package cn.mividor.phonekey.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGetDKeyUtil {

    /**
     * Stays null until setKeyAndIv succeeds; SecretKeySpec rejects a null key, so encrypt and
     * decrypt fail before that.
     */
    private static byte[] key = null;
    private static byte[] iv = null;

    private static byte[] Akey = null;
    private static byte[] Aiv = null;

    static {
        try {
            // Every Java platform supports UTF-8, so the empty catch is not expected to run.
            Akey = ConfigUtil.A_key.getBytes("UTF-8");
            Aiv = "AES_IV_PLACEHOLDER".getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
        }
    }
    /**
     * 解析key和IV
     *
     * @param d_key
     */
    public static void setKeyAndIv(String d_key) {
        if (d_key != null) {
            try {
                // The first 24 characters become the key and everything after them becomes the IV.
                // A 40-character ASCII d_key gives a 24-byte key and a 16-byte IV. A d_key shorter
                // than 24 characters throws here before either field changes, and the exception is
                // only printed.
                key = d_key.substring(0, 24).getBytes("UTF-8");
                iv = d_key.substring(24).getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加密
     *
     * @param raw 加密数据
     * @return 加密后的数据
     * @throws GeneralSecurityException
     */
    public static byte[] encrypt(byte[] raw) throws GeneralSecurityException {

        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, aes.getAlgorithm()), new IvParameterSpec(iv));
        return aes.doFinal(raw);
    }

    /**
     * ekey 加密算法
     * @param raw
     * @param clear
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        // Unlike the one-argument encrypt, the caller supplies the key bytes in raw, while the IV
        // still comes from setKeyAndIv.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }


    /**
     * 解密
     *
     * @param code 解密数据
     * @return 解密后的数据
     * @throws GeneralSecurityException
     */
    public static String decrypt(byte[] code) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, aes.getAlgorithm()), new IvParameterSpec(iv));
        byte[] decrypted = aes.doFinal(code);
        // The decrypted bytes are turned into text with the platform default charset.
        return new String(decrypted);
    }

    /**
     * PhoneKey基础加密算法，生成与服务端存储一致
     *
     * @param raw 加密数据
     * @return 加密后的数据
     * @throws GeneralSecurityException
     */
    public static byte[] akey_encrypt(byte[] raw) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Akey, aes.getAlgorithm()), new IvParameterSpec(Aiv));
        return aes.doFinal(raw);
    }

    /**
     * PhoneKey基础解密算法，生成与服务端存储一致
     *
     * @param code 解密数据
     * @return 解密后的数据
     * @throws GeneralSecurityException
     */
    public static String akey_decrypt(byte[] code) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Akey, aes.getAlgorithm()), new IvParameterSpec(Aiv));
        byte[] decrypted = aes.doFinal(code);
        return new String(decrypted);

    }
}
