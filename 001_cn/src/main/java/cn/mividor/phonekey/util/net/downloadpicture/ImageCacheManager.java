/*
 * Loads images into an ImageView by trying a memory cache, then a file cache, then a network
 * download. One manager instance owns one of each. The local cache is given the memory cache, and
 * the network loader is given both. getInstance creates that manager lazily under the class lock.
 */
package cn.mividor.phonekey.util.net.downloadpicture;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * 三级缓存的图片加载工具类
 */
public class ImageCacheManager {

    private MemoryCacheUtil memoryCacheUtil;
    private LocalCacheUtil localCacheUtil;
    private NetCacheUtil netCacheUtil;

    private static ImageCacheManager imageManager;

    private ImageCacheManager() {
        memoryCacheUtil = new MemoryCacheUtil();
        // Each later helper receives the earlier ones, so they must be built in this order.
        localCacheUtil = new LocalCacheUtil(memoryCacheUtil);
        netCacheUtil = new NetCacheUtil(localCacheUtil, memoryCacheUtil);
    }

    /**
     * synchronized so that two threads calling first at once cannot create two managers with
     * separate caches.
     */
    public synchronized static ImageCacheManager getInstance() {
        if (imageManager == null) {
            imageManager = new ImageCacheManager();
        }
        return imageManager;
    }

    /**
     * 加载图片
     */
    public void loadingImage(ImageView iv, String url) {

        // 优先从内存中去图片
        Bitmap bitmap = memoryCacheUtil.getBitmapFromMemory(url);
        if (bitmap == null) {
            // 再从本地缓存中去图片
            bitmap = localCacheUtil.getBitmapFromLocal(url);
        }
        // Nothing is set or downloaded until the view has been laid out with a non-zero size,
        // though a local hit has already been copied into memory by then.
        if (iv != null && iv.getWidth() > 0 && iv.getHeight() > 0) {
            if (bitmap != null) {
                // A cached bitmap with a zero dimension is ignored, and no download is attempted
                // for it.
                if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                    iv.setImageBitmap(bitmap);
                }
            } else {
                // 最后去网上下载图片
                netCacheUtil.getBitmapFromNet(iv, url);
            }
        }
    }

    /**
     * 加载图片-----按imageView的宽高缩放图片
     */
    public void loadingImage1(ImageView iv, String url) {

        // 优先从内存中去图片
        Bitmap bitmap = memoryCacheUtil.getBitmapFromMemory(url);
        if (bitmap == null) {
            // 再从本地缓存中去图片
            bitmap = localCacheUtil.getBitmapFromLocal(url);
        }
        if (iv != null && iv.getWidth() > 0 && iv.getHeight() > 0) {
            if (bitmap != null) {
                if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                    // Scales to exactly the view's current size without keeping the aspect ratio;
                    // e.g. a 400x200 bitmap in a 100x100 view becomes 100x100. The cached bitmap
                    // itself stays unscaled.
                    iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap, iv.getWidth(), iv.getHeight(), true));
                }
            } else {
                // 最后去网上下载图片
                netCacheUtil.getBitmapFromNet(iv, url);
            }
        }
    }

    public void cleanCache() {
        // Clears only the file cache; bitmaps already held in memory are still returned.
        localCacheUtil.cleanCacheData();
    }

    /**
     * 先用内存，再用本地
     */
    public Bitmap getSkinBitmap(String url) {
        // Unlike loadingImage, this never downloads and returns null when both caches miss.
        Bitmap skinBitmap = memoryCacheUtil.getBitmapFromMemory(url);
        if (skinBitmap == null) {
            skinBitmap = localCacheUtil.getBitmapFromLocal(url);
        }
        return skinBitmap;
    }

    public void downSkinImage(PhoneKeyListener listener, String url) {
        netCacheUtil.downSkinImageForNet(listener, url);
    }
}
