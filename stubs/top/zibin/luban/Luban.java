// Stand-in for the Luban image compressor (top.zibin.luban.Luban): the builder the app uses. launch() decodes
// the image with BitmapFactory (scaled down by a power of two when large) and writes it as JPEG into the
// target directory on a background thread; the listener is called on the main thread. Files the filter
// rejects, and files not larger than ignoreBy KB, are handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** Longest edge, in pixels, that the decoded image is scaled down to (by powers of two). */
    private static final int MAX_EDGE = 1920;
    private static final int JPEG_QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {

        private File file;
        private int ignoreByKb;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder() {
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File source = file;
            main.post(listener::onStart);
            new Thread(() -> {
                try {
                    File result = compress(source);
                    main.post(() -> listener.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(e));
                }
            }, "Luban").start();
        }

        private File compress(File source) throws IOException {
            String path = source.getAbsolutePath();
            if (filter != null && !filter.apply(path)) {
                return source;
            }
            if (ignoreByKb > 0 && source.length() <= (long) ignoreByKb * 1024) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / (options.inSampleSize * 2) >= MAX_EDGE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + path);
            }
            File target = new File(targetDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("Cannot write " + target);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
