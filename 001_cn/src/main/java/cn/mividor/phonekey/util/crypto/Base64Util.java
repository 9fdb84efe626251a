/*
 * Thin static wrappers over Android Base64 using NO_WRAP, so encoded text never contains line
 * breaks.
 */
package cn.mividor.phonekey.util.crypto;

import android.util.Base64;

public class Base64Util {
    private Base64Util() {
    }

    /**
     * Swaps '/' to '-' and '+' to '$'; decode does not undo this.
     */
    public static String encodeUrl(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).replace("/", "-").replace("+", "$");
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
