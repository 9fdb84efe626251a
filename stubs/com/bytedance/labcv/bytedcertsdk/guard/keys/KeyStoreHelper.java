// Stand-in for the face-liveness SDK's device key helper (guard.keys.KeyStoreHelper), which keeps a key pair and
// its certificate in the AndroidKeyStore. That key store does not exist on the JVM: the key pair is made with the
// JVM's own KeyPairGenerator and kept in memory for the process, and no certificate is issued for it.
package com.bytedance.labcv.bytedcertsdk.guard.keys;

import android.content.Context;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.HashMap;
import java.util.Map;

public class KeyStoreHelper {

    private static final Map<String, KeyPair> KEYS = new HashMap<>();

    private final String alias;

    public KeyStoreHelper(Context context, String alias, String subject) {
        this.alias = alias;
    }

    /** Finds the key pair under this helper's alias, or makes one with the given algorithm. */
    public boolean tryGetKey(String algorithm) {
        synchronized (KEYS) {
            if (KEYS.containsKey(alias)) {
                return true;
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                KEYS.put(alias, generator.generateKeyPair());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /** Signs the data with the private key (SHA256 with the key's algorithm); null without a key. */
    public byte[] encrypt(byte[] data, String extra) {
        KeyPair pair;
        synchronized (KEYS) {
            pair = KEYS.get(alias);
        }
        if (pair == null) {
            return null;
        }
        try {
            String algorithm = pair.getPrivate().getAlgorithm();
            Signature signature = Signature.getInstance("SHA256with" + ("EC".equals(algorithm) ? "ECDSA" : algorithm));
            signature.initSign(pair.getPrivate());
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    /** The certificate kept under the alias: none is issued here (no key store CA), so always null. */
    public static Certificate getCertificate(String alias) {
        return null;
    }

    /** The certificate in PEM form. */
    public static String encodeCertificate(Certificate certificate) {
        try {
            return "-----BEGIN CERTIFICATE-----\n"
                    + Base64.encodeToString(certificate.getEncoded(), Base64.DEFAULT)
                    + "-----END CERTIFICATE-----\n";
        } catch (CertificateEncodingException e) {
            return null;
        }
    }
}
