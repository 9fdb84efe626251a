/*
 * Stores bitmaps as files named by MD5Util.encode of their URL. On a read hit it also puts the
 * bitmap into the shared memory cache. The cache directory is a static path that defaults to
 * external storage. The constructor switches it to the current activity's files directory when
 * there is one, and that switch applies to every instance.
 */
package cn.mividor.phonekey.util.net.downloadpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.mividor.phonekey.PhoneKeyApplication;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LocalCacheUtil {

	/**
	 * Static and overwritten by each constructor that finds an activity, so all instances use the
	 * last value set.
	 */
	public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/local_cache";
	private MemoryCacheUtil memoryCacheUtil;
	
	public LocalCacheUtil(MemoryCacheUtil memoryCacheUtil){
		this.memoryCacheUtil=memoryCacheUtil;
		if (PhoneKeyApplication.currentActivity != null) {
			CACHE_PATH = PhoneKeyApplication.currentActivity.getFilesDir().toString() + "/local_cache";
		}
	}
	
	/**
	 * 读取本地图片
	 */
	public Bitmap getBitmapFromLocal(String url){
		// Any failure while decoding or caching is caught and logged, and null is returned.
		try {
			String fileName =MD5Util.encode(url);
			File file=new File(CACHE_PATH,fileName);
			if(file.exists()){
				try (FileInputStream inputStream = new FileInputStream(file)) {
					Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
					LogUtil.e("sd卡中存在，保存至内存中。。");
					memoryCacheUtil.setBitmapToMemory(url,bitmap);
					return bitmap;
				}
			}
		} catch (Exception e) {
			 LOGGER.info(e);
		}
		return null;
	}

	public void setBitmapToLocal(String url,Bitmap bitmap){
		try {
			String fileName =MD5Util.encode(url);
			File file=new File(CACHE_PATH,fileName);
			File parentFile=file.getParentFile();
			// Creates the cache directory on the first save.
			if(!parentFile.exists()){
				parentFile.mkdirs();
			}
			LogUtil.e("保存于本地"+url);
			try (FileOutputStream outputStream = new FileOutputStream(file)) {
				// Re-encoded as JPEG at quality 100 whatever the source format was, so
				// transparency is not kept.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			}
		} catch (Exception e) {
			 LOGGER.info(e);
		}
	}

	/**
	 * 清空缓存
     */
	public boolean cleanCacheData(){
		deleteDirContent(new File(CACHE_PATH));
		// Returns true whether or not any file was removed.
		return true;
	}

	/**
	 * 清空内容
     */
	private static void deleteDirContent(File dir) {
		LogUtil.e("删除文件夹内容："+ dir.getName());
		// Deletes only direct children. A missing path or a plain file changes nothing, and
		// non-empty subdirectories remain because File.delete cannot remove them.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			LogUtil.e("循环删除前 length = "+children.length);
			for (int i = 0; i < children.length; i++) {
				boolean res = new File(dir, children[i]).delete();
				LogUtil.e("删除文件夹下文件"+i+".res = "+ res);
			}
		} 
		LogUtil.e("isDirectory deleted 。。");
	}
}
