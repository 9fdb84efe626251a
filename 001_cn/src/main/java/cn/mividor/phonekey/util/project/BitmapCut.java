/*
 * Stores skin images as PNG files in the skin directory under three fixed names: the current skin,
 * the skin in use before a change, and the screen-cropped default background. It also builds
 * preview images, crops bitmaps to the screen size, and hands network image loading on to other
 * loaders. The file helpers share one path: skinFile resolves the file, or gives null when there
 * is no context, and then readFile decodes it or writeFile compresses the bitmap into it. Methods
 * that take no Context get the Application through AppVersionUtil.getAppContext, so they do
 * nothing, or return null, when it is unavailable.
 */
package cn.mividor.phonekey.util.project;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import cn.mividor.phonekey.util.net.downloadpicture.BitmapLoadUtil;
import cn.mividor.phonekey.util.net.downloadpicture.ImageCacheManager;
import cn.mividor.phonekey.util.net.downloadpicture.NetCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 皮肤图片的裁剪、合成、存取，以及网络图片的加载
 */
public class BitmapCut {

    /** 当前使用的皮肤图片 */
    private static final String SKIN_FILE = "skin_current.png";
    /** 更换前（用户自定义）的皮肤图片 */
    private static final String BEFORE_SKIN_FILE = "skin_before.png";
    /** 按屏幕裁剪后的默认背景 */
    private static final String DEFAULT_SKIN_FILE = "skin_default.png";

    private BitmapCut() {
    }

    /**
     * Callback for the listener overload of loadNetImage, which passes on the bitmap that
     * BitmapLoadUtil delivers.
     */
    public interface OnLoadImageListener {
        void onLoadImage(Bitmap bitmap);
    }

    /**
     * 读取当前皮肤图片，不存在时返回 null
     */
    public static Bitmap loadSkinBitmapFile(Context context) {
        // Returns null when there is no context or no file; otherwise it returns whatever
        // BitmapFactory decodes, which is also null for a file that cannot be decoded.
        return readFile(skinFile(context, SKIN_FILE));
    }

    /**
     * 保存当前皮肤图片
     */
    public static void saveSkinBitmapFile(Bitmap bitmap, Context context) {
        writeQuietly(bitmap, skinFile(context, SKIN_FILE));
    }

    /**
     * 保存更换前的皮肤图片
     */
    public static void saveBeforeSkinBitmapFile(Bitmap bitmap) {
        // A null bitmap, or a null Application context, makes this a silent no-op, and write
        // errors are only logged.
        writeQuietly(bitmap, skinFile(AppVersionUtil.getAppContext(), BEFORE_SKIN_FILE));
    }

    /**
     * 读取用户自定义（更换前保存）的皮肤图片，不存在时返回 null
     */
    public static Bitmap loadCustomSkinBitmapFile() {
        return readFile(skinFile(AppVersionUtil.getAppContext(), BEFORE_SKIN_FILE));
    }

    /**
     * 保存按屏幕裁剪后的默认背景
     */
    public static void saveBitmapFile(Bitmap bitmap) throws IOException {
        // Unlike the other save methods, this one passes IOException from opening or writing the
        // file on to the caller.
        File file = skinFile(AppVersionUtil.getAppContext(), DEFAULT_SKIN_FILE);
        if (bitmap == null || file == null) {
            return;
        }
        writeFile(bitmap, file);
    }

    /**
     * 预览图：把皮肤图缩放到模板大小，再把模板（带透明区域）盖在上面
     */
    public static Bitmap mergeThumbnailBitmap(Bitmap background, Bitmap thumbnail) {
        // With only one image present, that image comes back unchanged and nothing is composed.
        if (background == null) {
            return thumbnail;
        }
        if (thumbnail == null) {
            return background;
        }
        // The result always takes the thumbnail's size. Example: a 1080x1920 background and a
        // 300x500 thumbnail give a 300x500 result.
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The background is stretched to fill the whole rectangle without keeping its aspect
        // ratio. The thumbnail is then drawn at the origin, so its opaque pixels cover the
        // background and its transparent areas let it show through.
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(thumbnail, 0, 0, null);
        return result;
    }

    /**
     * 读取资源图片（不按屏幕密度缩放）
     */
    public static Bitmap readBitMap(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally even if decoding throws; a close failure is only logged,
        // and the decoded bitmap is still returned.
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }
    }

    /**
     * 把资源图片裁剪成不含虚拟按键区域的屏幕大小
     */
    public static Bitmap cropPictures(Activity activity, int resId) {
        // A resource that cannot be decoded gives a null bitmap, and cropBitmap returns null for
        // it.
        return cropBitmap(activity, readBitMap(activity, resId));
    }

    /**
     * 按屏幕（不含虚拟按键区域）宽高比居中裁剪，再缩放到屏幕大小
     */
    public static Bitmap cropBitmap(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int screenWidth = getNoHasVirtualWidthKey(activity);
        int screenHeight = getNoHasVirtualHeightKey(activity);
        // When the display metrics give no usable size, the bitmap comes back uncropped instead of
        // dividing by zero.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // The widest crop that has the screen's aspect ratio is taken. The long cast stops
        // width*screenHeight from overflowing int. Example: a 1000x1000 bitmap on a 1080x1920
        // screen first gives cropHeight 1777, which is more than 1000, so the height becomes 1000
        // and the width becomes 1000*1080/1920 = 562.
        int cropHeight = (int) ((long) width * screenHeight / screenWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * screenWidth / screenHeight);
        }
        // This centres the crop: in the example above, left = (1000-562)/2 = 219 and top = 0.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
        // Filtering is on, so the scaled image is smoothed; the crop is 562x1000 and is scaled up
        // to 1080x1920.
        return Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
    }

    /**
     * 不含虚拟按键的屏幕高度（像素）
     */
    public static int getNoHasVirtualHeightKey(Activity activity) {
        // Reads the metrics of the window manager's default display, and the height comes from the
        // same source as the width in getNoHasVirtualWidthKey.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 不含虚拟按键的屏幕宽度（像素）
     */
    public static int getNoHasVirtualWidthKey(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 加载网络图片，加载期间显示 loadingView，结束后隐藏
     */
    public static void loadNetImage(String url, final ImageView imageView, final View loadingView) {
        // The loading view is shown before the request. The callback hides it again whether or not
        // a bitmap came back, and a malformed URL hides it at once.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        try {
            BitmapLoadUtil.onLoadImage(new URL(url), new BitmapLoadUtil.OnLoadImageListener() {
                @Override
                public void onLoadImage(Bitmap bmp) {
                    // A null bitmap leaves whatever image the view already showed.
                    if (bmp != null) {
                        imageView.setImageBitmap(bmp);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (MalformedURLException e) {
            LOGGER.info(e);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载网络图片，结果交给监听（下载失败时不回调）
     */
    public static void loadNetImage(String url, final OnLoadImageListener listener) {
        try {
            // A malformed URL is only logged, so the listener is never called in that case.
            BitmapLoadUtil.onLoadImage(new URL(url), new BitmapLoadUtil.OnLoadImageListener() {
                @Override
                public void onLoadImage(Bitmap bmp) {
                    listener.onLoadImage(bmp);
                }
            });
        } catch (MalformedURLException e) {
            LOGGER.info(e);
        }
    }

    /**
     * 经内存、本地、网络三级缓存加载图片
     */
    public static void loadHotNetImage(String url, ImageView imageView) {
        ImageCacheManager.getInstance().loadingImage(imageView, url);
    }

    /**
     * 直接从网络显示图片（不缓存）
     */
    public static void setImageForUrl(String url, ImageView imageView) {
        NetCacheUtil.showBitmapForNet(url, imageView);
    }

    /**
     * A null context gives a null file, and every caller treats that as having nothing to read or
     * write.
     */
    private static File skinFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        return new File(FileUtils.getSkinDir(context), name);
    }

    private static Bitmap readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static void writeQuietly(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        try {
            writeFile(bitmap, file);
        } catch (IOException e) {
            LOGGER.info(e);
        }
    }

    private static void writeFile(Bitmap bitmap, File file) throws IOException {
        // An existing file is overwritten. The stream is closed in finally even if compress
        // throws, and the quality value has no effect on PNG because that format is lossless.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
