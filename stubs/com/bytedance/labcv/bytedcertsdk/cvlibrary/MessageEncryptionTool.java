// Stand-in for the face-liveness SDK's native message cipher (cvlibrary.MessageEncryptionTool, AES-256-CBC in
// libsmash with a key built into the library). Neither the library nor its key is available, so both directions
// pass the text through unchanged; the stand-in server sends and reads these fields as plain text.
package com.bytedance.labcv.bytedcertsdk.cvlibrary;

public final class MessageEncryptionTool {

    private MessageEncryptionTool() {
    }

    public static String native_AES_256_CBC_Encrypt(String text) {
        return text;
    }

    public static String native_AES_256_CBC_Decrypt(String text) {
        return text;
    }
}
