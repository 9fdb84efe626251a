/*
 * Gzips a string's UTF-8 bytes in memory and returns them as single-line Base64.
 */
package com.bytedance.labcv.bytedcertsdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses request data: gzip of the UTF-8 text, sent as Base64 (no line breaks).
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    public static String compress(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The bytes are read only after the try has closed the gzip stream, which writes its
        // trailer; read earlier, the data would be cut short.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
