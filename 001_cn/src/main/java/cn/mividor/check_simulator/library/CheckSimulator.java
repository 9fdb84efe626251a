/*
 * Writes a result to ".check_result" in the app's files directory: check stores the decimal text
 * of the native call's return value, and test stores whatever text it is given.
 */
package cn.mividor.check_simulator.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

public class CheckSimulator {
    protected static final String cacheFileName = ".check_result";

    static {
        // Runs once when the class is initialized, so the native method is bound before check can
        // call it; if the library is missing, loading the class fails.
        System.loadLibrary("native-lib");
    }

    public static native int androidIsSimulator();

    public static void test(Context context, String text) {
        writeText(new File(context.getFilesDir(), cacheFileName), text);
    }

    public static void check(Context context) {
        writeText(new File(context.getFilesDir(), cacheFileName), String.valueOf(androidIsSimulator()));
    }

    /**
     * Encodes the text as UTF-8 and overwrites the file from the start; any Exception is printed
     * and swallowed, while other Throwables are rethrown after the stream is closed.
     */
    private static void writeText(File file, String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
