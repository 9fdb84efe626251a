package com.bytedance.labcv.bytedcertsdk.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {

    private val transformation: String = "RSA/None/PKCS1Padding"

    /**
     * 密钥容错
     */
    private fun decodeBase64Key(key: String): ByteArray {
        val stripped = stripPemFraming(key)
        return Base64.decode(stripped.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
    }

    private fun stripPemFraming(s: String): String {
        val builder = StringBuilder()
        for (line in s.split("\n".toRegex()).dropLastWhile { it.isEmpty() }) {
            if (line[0] != '-') {
                builder.append(line)
                builder.append('\n')
            }
        }
        return builder.toString()
    }

    /**
     * takes the decryptData, decrypts it using the rsaPrivateKey
     * then returns the decrypted data
     *
     * @param decryptData byte array of data that needs to be decrypted
     * @param rsaPrivateKey privateKey used to decrypt the decryptData
     * @return byte array of decrypted data
     */
    fun decryptDataForRSA(decryptData: ByteArray, rsaPrivateKey: String): ByteArray {
        val keyBytes = decodeBase64Key(rsaPrivateKey)

        val spec = PKCS8EncodedKeySpec(keyBytes)
        val factory = KeyFactory.getInstance("RSA")
        val key = factory.generatePrivate(spec)

        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key)

        val cipherData = cipher.doFinal(decryptData)
        return cipherData
    }

    /**
     * takes the encryptData, and encrypts it using the rsaPublicKey
     * then returns the encrypted data
     *
     * @param encryptData byte array of data that needs to be encrypted
     * @param rsaPublicKey publicKey used to encrypt the data
     * @return byte array of encrypted data
     */
    fun encryptDataForRSA(encryptData: ByteArray, rsaPublicKey: String): ByteArray {
        val keyBytes = decodeBase64Key(rsaPublicKey)
        val spec = X509EncodedKeySpec(keyBytes)

        val factory = KeyFactory.getInstance("RSA")
        val key = factory.generatePublic(spec)

        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)

        val cipherData = cipher.doFinal(encryptData)
        return cipherData
    }
}
