/*
 * Compresses photos into JPEG in two ways. The synchronous path fits the image to a target box,
 * decodes it with subsampling, scales it, corrects EXIF rotation, then lowers JPEG quality in
 * steps of 10 until the bytes fit a KB limit, and writes the result to one fixed file in
 * app-specific external storage. The asynchronous path hands the file to Luban and reports back
 * through CompressCallback. The lazily created singleton keeps no per-call state; synchronous
 * calls share only the output file, which each call overwrites. A helper maps file name suffixes
 * to MIME types.
 */
package cn.mividor.phonekey.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import cn.mividor.phonekey.util.project.LOGGER;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImgCompress {
    private static ImgCompress instance;

    // 默认压缩参数
    private static final int DEFAULT_MAXFILESIZE = 1024; //单位KB
    /**
     * The default bounding box of 1536 by 3072 pixels, used by starCompressImage. Images that
     * already fit inside it keep their size.
     */
    private static final int DEFAULT_OUTWIDTH = 1536;
    private static final int DEFAULT_OUTHEIGHT = 3072;

    private ImgCompress() {
    }

    public static ImgCompress getInstance() {
        if (instance == null) {
            instance = new ImgCompress();
        }
        return instance;
    }

    // 完整压缩接口
    public String compressImage(String srcPath, int outWidth, int outHeight, int maxFileSize, Context context) {
        // 原始图片参数获取 ---------------------------------------------------------
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        // 计算目标尺寸 -------------------------------------------------------------

        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        float maxWidth = outWidth;
        float maxHeight = outHeight;
        // scaleRatio is the source aspect ratio (width over height) and targetRatio is the box's
        // aspect ratio. Comparing the two decides which side of the box limits the image.
        float scaleRatio = srcWidth / srcHeight;
        float targetRatio = maxWidth / maxHeight;

        // Example with the default box: a 4000×3000 photo has ratio 1.33, above 0.5, so it becomes
        // 1536 wide and 1536/1.33 = 1152 high. A 1000×4000 image has ratio 0.25, below 0.5, so it
        // becomes 3072 high and 768 wide.
        if (srcWidth > maxWidth || srcHeight > maxHeight) {
            if (scaleRatio < targetRatio) {
                srcWidth = maxHeight * scaleRatio;
                srcHeight = maxHeight;
            } else if (scaleRatio > targetRatio) {
                srcHeight = maxWidth / scaleRatio;
                srcWidth = maxWidth;
            } else {
                srcWidth = maxWidth;
                srcHeight = maxHeight;
            }
        }

        // 图像解码 ------------------------------------------------------------------
        options.inSampleSize = computSampleSize(options, srcWidth, srcHeight);
        // Turns bounds-only mode off so that the second decode produces pixels at the chosen
        // sample size.
        options.inJustDecodeBounds = false;
        Bitmap decodeBitmap = null;
        try {
            decodeBitmap = BitmapFactory.decodeFile(srcPath, options);
        } catch (Exception e) {
            LOGGER.info(e);
        }
        // Returns null when the file cannot be decoded as an image.
        if (decodeBitmap == null) return null;

        // Brings the subsampled bitmap to the exact target size, with the float dimensions
        // truncated to whole pixels and bilinear filtering applied.
        Bitmap scaled = Bitmap.createScaledBitmap(decodeBitmap, (int) srcWidth, (int) srcHeight, true);
        // createScaledBitmap can return the same object when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (scaled != decodeBitmap) {
            decodeBitmap.recycle();
        }
        try {
            // If EXIF reading throws, the unrotated scaled bitmap is kept and compression
            // continues.
            Bitmap rotated = getBitmapRotate(srcPath, scaled);
            if (rotated != scaled) {
                scaled.recycle();
                scaled = rotated;
            }
        } catch (IOException e) {
            LOGGER.info(e);
        }

        // 质量层压缩 --------------------------------------------------------------------
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        int fileSizeKB = baos.toByteArray().length / 1024;
        // Each pass re-encodes at 10 points lower quality (100, 90, … 0) until the size is within
        // maxFileSize. Size is counted in whole KB by integer division, so 1,049,599 bytes counts
        // as 1024 and passes the default 1024 limit.
        while (fileSizeKB > maxFileSize) {
            baos.reset();
            // The compound assignment lowers quality by 10 before Math.max runs. Because the steps
            // start at 100 and fall by 10, quality reaches 0 exactly on the tenth pass.
            quality = Math.max(0, quality -= 10);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            fileSizeKB = baos.toByteArray().length / 1024;
            // At quality 0 the loop stops even if the data is still over the limit, so the written
            // file can exceed maxFileSize.
            if (quality == 0) break;
        }

        // 资源回收 ----------------------------------------------------------------------
        scaled.recycle();

        // The name is fixed, so each call overwrites the previous output file.
        String outputFileName = getOutputFileName(context);

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // The path is returned only after the bytes are written and flushed. Any IOException
            // makes the method return null instead.
            fos = new FileOutputStream(outputFileName);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            bos.flush();
            return outputFileName;
        } catch (IOException e) {
            LOGGER.info(e);
            return null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                LOGGER.info(e);
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LOGGER.info(e);
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LOGGER.info(e);
                }
            }
        }

    }


    // EXIF旋转处理方法
    private Bitmap getBitmapRotate(String srcPath, Bitmap src) throws IOException {
        // Orientation is read from the source file, because the decoded bitmap carries no EXIF
        // data.
        ExifInterface exif = new ExifInterface(srcPath);
        int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
        );

        Matrix matrix = new Matrix();
        // Only the 90, 180 and 270 degree tags rotate the image. Every other value, including
        // mirrored and undefined orientations, leaves the identity matrix.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90f);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180f);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270f);
        }
        // With an identity matrix this call may hand back src itself, which is why the caller
        // compares the two references before recycling.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    // 计算采样率
    private int computSampleSize(BitmapFactory.Options opts, float maxWidth, float maxHeight) {
        // Compares the original dimensions with the already-fitted target size passed in as
        // maxWidth and maxHeight.
        float srcWidth = opts.outWidth;
        float srcHeight = opts.outHeight;
        int inSampleSize = 1;

        if (srcWidth > maxWidth || srcHeight > maxHeight) {
            float widthRatio = srcWidth / maxWidth;
            float heightRatio = srcHeight / maxHeight;
            // With the 4000×3000 example, both ratios are 2.6 and round to 3. The decoder rounds a
            // sample size down to a power of two, so it decodes at 2000×1500, and
            // createScaledBitmap then reduces this to 1536×1152.
            inSampleSize = Math.min(Math.round(widthRatio), Math.round(heightRatio));
        }
        return inSampleSize;
    }

    // 获取输出文件
    private String getOutputFileName(Context context) {
        // 使用应用专属外部存储（无需权限）
        String outputPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "OutputFileName.jpg";
        Log.d("----->GYYX","图片名字: "+outputPath);
        return outputPath;
    }

    // 使用默认参数压缩
    public String starCompressImage(String fileFullPath, Context context) {
        // Applies the defaults: a 1536×3072 box and a 1024 KB limit.
        String outputFile = compressImage(
                fileFullPath,
                DEFAULT_OUTWIDTH,
                DEFAULT_OUTHEIGHT,
                DEFAULT_MAXFILESIZE,
                context);
        return  outputFile;
    }

    public String getMimeType(String fileFullPathName) {
        // Matching uses the lowercased suffix of the whole path, so "a.JPG" gives image/jpeg.
        // ".raw" and any unknown suffix both give application/octet-stream.
        String extension = fileFullPathName.toLowerCase();
        if (extension.endsWith(".jpg") || extension.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (extension.endsWith(".png")) {
            return "image/png";
        } else if (extension.endsWith(".gif")) {
            return "image/gif";
        } else if (extension.endsWith(".webp")) {
            return "image/webp";
        } else if (extension.endsWith(".dng")) {
            return "image/x-adobe-dng"; // DNG格式MIME类型
        } else if (extension.endsWith(".cr2")) {
            return "image/x-canon-cr2"; // 佳能CR2格式
        } else if (extension.endsWith(".cr3")) {
            return "image/x-canon-cr3"; // 佳能CR3格式
        } else if (extension.endsWith(".nef")) {
            return "image/x-nikon-nef"; // 尼康NEF格式
        } else if (extension.endsWith(".arw")) {
            return "image/x-sony-arw"; // 索尼ARW格式
        } else if (extension.endsWith(".rw2")) {
            return "image/x-panasonic-rw2"; // 松下RW2格式
        } else if (extension.endsWith(".orf")) {
            return "image/x-olympus-orf"; // 奥林巴斯ORF格式
        } else if (extension.endsWith(".raw")) {
            // 某些RAW格式可能没有明确的MIME类型，返回通用类型
            return "application/octet-stream";
        } else {
            // 默认返回二进制类型
            return "application/octet-stream";
        }
    }

    // ==================== Luban 压缩支持 ====================
    /**
     * 使用 Luban 压缩图片
     * @param context 上下文
     * @param rawFilePath 原始文件路径
     */
    public void programCompressImage(Context context, String rawFilePath, CompressCallback callback) {
        // With a null context or path, the error goes to the callback (if there is one) and Luban
        // is never started.
        if (context == null || rawFilePath == null) {
            if (callback != null) {
                callback.onError(new IllegalArgumentException("context or path is null"));
            }
            return;
        }

        // Output goes to the app cache directory. launch() starts the work, and results arrive
        // only through the listener below rather than as a return value.
        Luban.with(context)
                .load(new File(rawFilePath))
                .ignoreBy(100) // 小于100kb不压缩
                .setTargetDir(context.getCacheDir().getAbsolutePath()) // 存放压缩后文件的目录
                .filter(path -> !(path.toLowerCase().endsWith(".gif"))) // 不压缩gif
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用（可选）
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null callback is allowed; the result is then simply dropped.
                        if (callback != null) {
                            callback.onSuccess(file.getAbsolutePath()); // 压缩成功回调
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e); // 压缩失败回调
                        }
                    }
                }).launch();
    }


    // 回调接口：用于返回压缩后的结果或错误信息
    public interface CompressCallback {
        /**
         * Receives the absolute path of the file Luban produced.
         */
        void onSuccess(String compressedFilePath);
        /**
         * Receives either Luban's error or the IllegalArgumentException from the null-argument
         * guard.
         */
        void onError(Throwable e);
    }
    // ==================== Luban 扩展结束 ====================
}
