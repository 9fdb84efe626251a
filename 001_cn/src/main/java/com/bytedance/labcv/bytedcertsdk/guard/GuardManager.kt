/*
 * Keeps one shared GuardManager whose context and keyHelper fields callers set directly. Once
 * keyHelper is set, it exports the certificate stored under certAlias as Base64 and passes
 * encryption to keyHelper.
 */
package com.bytedance.labcv.bytedcertsdk.guard

import android.content.Context
import android.util.Base64
import com.bytedance.labcv.bytedcertsdk.guard.keys.KeyStoreHelper

class GuardManager {

    @JvmField
    var context: Context? = null

    @JvmField
    var keyHelper: KeyStoreHelper? = null

    companion object {

        @JvmField
        var tag = "BDGuardManager"

        @JvmField
        var keyAlias = "Byted_Face"

        @JvmField
        val certAlias = "BDGuardManager"

        /** Algorithm of the device key pair. */
        @JvmField
        val KEY_SPEC = "EC"

        /**
         * LazyThreadSafetyMode.NONE does no locking, so the instance is built without
         * synchronization.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.NONE) { GuardManager() }

        fun getInstance(): GuardManager {
            return instanceLazy.value
        }
    }

    fun getCertificateBase64():String?{
        if(keyHelper != null){
            val cert = KeyStoreHelper.getCertificate(certAlias)
            if(cert != null){
                // The encoded certificate string's bytes are Base64-encoded again without line
                // breaks, and a null encoding yields null.
                return KeyStoreHelper.encodeCertificate(cert)?.toByteArray()?.let {
                    Base64.encodeToString(it,Base64.NO_WRAP)
                }
            }
        }
        return null
    }

    fun encrypt(bytes:ByteArray?):ByteArray?{
        // Returns null while keyHelper is unset; otherwise a null input throws at bytes!!.
        return keyHelper?.encrypt(bytes!!,"")
    }

}
