/*
 * Encrypts and decrypts with AES using a key and IV kept as UTF-8 bytes. The constructors either
 * split one combined string (first 24 characters as the key, the rest as the IV) or take the two
 * separately. isPadding chooses between explicit CBC with PKCS7 padding and the provider's default
 * "AES" transformation. Every encrypt or decrypt call builds a fresh Cipher, so an instance keeps
 * no cipher state between calls.
 */
package cn.mividor.phonekey.util.crypto;

import cn.mividor.phonekey.util.project.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * 本地保存的手机号、验证码等数据所用的密钥与向量（写入与读取用同一值）
     */
    public static final String LOCAL_KEY = "<AES_KEY_16BYTE>";
    public static final String LOCAL_IV = "<AES_IV_16BYTES>";

    private byte[] key;
    private byte[] iv;
    private boolean isPadding = false;

    /**
     * Example: a 40-character argument gives a 24-character key and a 16-character IV; an argument
     * shorter than 24 characters makes substring throw StringIndexOutOfBoundsException.
     */
    public AesUtil(String keyAndIv) {
        this(keyAndIv.substring(0, 24), keyAndIv.substring(24));
    }

    public AesUtil(String keyAndIv, boolean isPadding) {
        this(keyAndIv.substring(0, 24), keyAndIv.substring(24), isPadding);
    }

    public AesUtil(String key, String iv) {
        try {
            this.key = key.getBytes("UTF-8");
            this.iv = iv.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("AES加密错误", e);
        }
    }

    public AesUtil(String key, String iv, boolean isPadding) {
        this(key, iv);
        this.isPadding = isPadding;
    }


    /**
     * 加密
     *
     * @param byteStr 加密字符串
     * @return 加密后字节
     */
    public byte[] encrypt(byte[] byteStr) throws GeneralSecurityException {
        Cipher enCipher;
        if (isPadding) {
            enCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } else {
            enCipher = Cipher.getInstance("AES");
        }
        SecretKey aesKey = new SecretKeySpec(key, enCipher.getAlgorithm());
        // The IV is used only in CBC mode; the default transformation is initialised without one,
        // so in that mode iv is never read.
        IvParameterSpec ivParameterSpec = isPadding ? new IvParameterSpec(iv) : null;
        enCipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec);
        return enCipher.doFinal(byteStr);
    }

    /**
     * 解密
     *
     * @param encBytes 密文
     * @return 明文
     */
    public String decrypt(byte[] encBytes) throws GeneralSecurityException {
        Cipher deCipher;
        if (isPadding) {
            deCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } else {
            deCipher = Cipher.getInstance("AES");
        }
        SecretKey aesKey = new SecretKeySpec(key, deCipher.getAlgorithm());
        IvParameterSpec ivParameterSpec = isPadding ? new IvParameterSpec(iv) : null;
        deCipher.init(Cipher.DECRYPT_MODE, aesKey, ivParameterSpec);
        // The plaintext bytes are turned into text with the platform default charset, not
        // explicitly UTF-8.
        return new String(deCipher.doFinal(encBytes));
    }
}
