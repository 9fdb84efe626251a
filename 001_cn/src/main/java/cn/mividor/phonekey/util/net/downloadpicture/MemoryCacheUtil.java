/*
 * Holds decoded bitmaps in memory keyed by URL. Once their total byte size passes the limit, least
 * recently used entries are evicted first.
 */
package cn.mividor.phonekey.util.net.downloadpicture;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import cn.mividor.phonekey.util.project.LogUtil;

/**
 * 
 * 内存缓存 加载图片
 * 
 */
public class MemoryCacheUtil {

	private LruCache<String, Bitmap> mMemoryCache;
	
	public MemoryCacheUtil(){
		// 获取到可用内存的最大值，使用内存超出这个值会引起OutOfMemory异常。
		// LruCache通过构造函数传入缓存值，以字节为单位。
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		// 使用最大可用内存值的1/8作为缓存的大小。
		int cacheSize = maxMemory;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
					// Sizes entries in bytes to match the byte-based limit; e.g. 400 row bytes
					// times 100 rows count as 40000.
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						// 重写此方法来衡量每张图片的大小，默认返回图片数量。
						return bitmap.getRowBytes() * bitmap.getHeight();
					}
		};
	}
	
	/**
	 * 从内存读取bitmap
	 */
	public Bitmap getBitmapFromMemory(String url){
		return mMemoryCache.get(url);
	}
	
	/**
	 * 保存bitmap到内存中
	 */
	public void setBitmapToMemory(String url, Bitmap bitmap) {
        LogUtil.e("保存于缓存。。。"+ url);
        mMemoryCache.put(url, bitmap);
    }
}
