package com.bytedance.labcv.bytedcertsdk.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    private var transformation = "AES/ECB/PKCS5Padding"

    private fun toAesKey(key: ByteArray): SecretKeySpec = SecretKeySpec(key, "AES")

    private fun useCipher(byte: ByteArray, cipher: Cipher): ByteArray {
        return cipher.doFinal(byte)
    }

    /**
     * takes the decryptData, decrypts it using the secretKey
     * then returns the decrypted data
     *
     * @param decryptData byte array of data that needs to be decrypted
     * @param aesSecretKey secretKey used to decrypt the decryptData
     * @return byte array of decrypted data
     */
    fun decryptDataForAES(decryptData: ByteArray, aesSecretKey: ByteArray): ByteArray {
        val key = toAesKey(aesSecretKey)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return useCipher(decryptData, cipher)
    }

    /**
     * takes the encryptData, and encrypts it using the secretKey
     * then returns the encrypted data
     *
     * @param encryptData byte array of data that needs to be encrypted
     * @param aesSecretKey secretKey used to encrypt the data
     * @return byte array of encrypted data
     */
    fun encryptDataForAES(encryptData: ByteArray, aesSecretKey: ByteArray): ByteArray {
        val key = toAesKey(aesSecretKey)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return useCipher(encryptData, cipher)
    }
}
