/*
 * Downloads images over HTTP GET on AsyncTask background threads and hands the result back on the
 * main thread. Two of the three tasks share one private download routine and, on success, write
 * the bitmap to both the local and memory caches passed to the constructor; one reports to a
 * PhoneKeyListener and the other puts the image into an ImageView. The static path uses its own
 * copy of the download code and only displays the image, with no caching. Each task reads its
 * arguments positionally, so callers must pass them in the order the task casts them.
 */
package cn.mividor.phonekey.util.net.downloadpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetCacheUtil {
    /**
     * Both caches are written only from onPostExecute, so cache writes happen on the main thread.
     */
    private LocalCacheUtil mLocalCacheUtils;
    private MemoryCacheUtil mMemoryCacheUtils;

    public NetCacheUtil(LocalCacheUtil localCacheUtils, MemoryCacheUtil memoryCacheUtils) {
        mLocalCacheUtils = localCacheUtils;
        mMemoryCacheUtils = memoryCacheUtils;
    }

    ///网络获取
    public void getBitmapFromNet(ImageView ivPic, String url) {
        //访问网络之前去设置ImageView的Tag，防止图片的错位
        ivPic.setTag(url);
        // The view must come first and the URL second, because BitmapTask casts params[0] and
        // params[1] in that order.
        new BitmapTask().execute(ivPic, url);
    }

    /**
     * Returns null for any status other than 200 and for any exception, which is logged and
     * swallowed. The connection is disconnected in finally on every path, including after a
     * successful decode.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            URL completeUrl = new URL(url);
            conn = (HttpURLConnection) completeUrl.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream inputStream = conn.getInputStream();
                //图片压缩
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 1 keeps full resolution. RGB_565 stores 2 bytes per pixel with
                // no alpha, so a 1000x1000 image takes about 2 MB instead of 4 MB.
                opts.inSampleSize = 1;
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                return bitmap;
            }
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }


    /**
     * 开始下载照片。
     *
     */
    public void downSkinImageForNet(PhoneKeyListener listener, String url) {
        // The listener goes first and the URL second, matching the casts in DownSkinImageTask.
        new DownSkinImageTask().execute(listener, url);

    }

    /**
     * 显示网络图片。
     *
     */
    public static void showBitmapForNet(String url, ImageView ivPic) {
        new BitmapAsyncTask().execute(ivPic, url);

    }


    /**
     * 下载图片并写入缓存
     */
    class DownSkinImageTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * These are assigned in doInBackground and read back in onPostExecute, where AsyncTask
         * makes them visible.
         */
        private PhoneKeyListener listener;
        private String url;


        @Override
        protected Bitmap doInBackground(Object... params) {
            listener = (PhoneKeyListener) params[0];
            url = (String) params[1];
            Bitmap bitmap = downloadBitmap(url);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Both caches are filled before the listener is told of success, so a listener can
            // read the image straight from them. Both callbacks receive an empty string.
            if (bitmap != null) {
                mLocalCacheUtils.setBitmapToLocal(url, bitmap);
                mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
                listener.onSuccess("");
            } else {
                listener.onFail("");
            }

        }
    }

    /**
     * 获取图片
     */
    class BitmapTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageView ivPic;
        private String url;

        @Override
        protected Bitmap doInBackground(Object... params) {
            ivPic = (ImageView) params[0];
            url = (String) params[1];
            Bitmap bitmap = downloadBitmap(url);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            //拿出 ImageView的Tag在和url比较
            if (ivPic != null && ivPic.getWidth() > 0 && ivPic.getHeight() > 0) {
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    String bindUrl = (String) ivPic.getTag();
                    // If getBitmapFromNet ran again on the same view with another URL, the tag now
                    // holds that URL. This older result is then dropped and not cached, so it
                    // cannot overwrite the newer image.
                    if (url.equals(bindUrl)) {
                        LogUtil.e("download pic success url" + url + ".设置给view，保存本地，内存。。。" + "width" + ivPic.getWidth() + ".height=" + ivPic.getHeight());
                        mLocalCacheUtils.setBitmapToLocal(url, bitmap);
                        mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
                        // The full-size bitmap is cached and only the copy shown is scaled. For
                        // example, an 800x600 download is cached at 800x600 and shown at 200x150
                        // in a 200x150 view.
                        bitmap = Bitmap.createScaledBitmap(bitmap, ivPic.getWidth(), ivPic.getHeight(), true);
                        ivPic.setImageBitmap(bitmap);
                    }
                }

            }

        }

    }

    /**
     * 动态显示网络图片
     */
    static class BitmapAsyncTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageView ivPic;

        @Override
        protected Bitmap doInBackground(Object... params) {
            ivPic = (ImageView) params[0];
            String url = (String) params[1];
            Bitmap bitmap = downBimtpForNet(url);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // There is no tag check and no caching here, and the bitmap is shown at its decoded
            // size.
            if (ivPic != null && ivPic.getWidth() > 0 && ivPic.getHeight() > 0) {
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    ivPic.setImageBitmap(bitmap);
                }

            }

        }

        /**
         * Same GET-and-decode steps as downloadBitmap, but static so the static task can call it,
         * and it logs the URL and response code.
         */
        private static Bitmap downBimtpForNet(String url) {
            HttpURLConnection conn = null;
            Bitmap bitmap = null;
            try {
                LogUtil.e("download pic Url=" + url);
                URL completeUrl = new URL(url);
                conn = (HttpURLConnection) completeUrl.openConnection();
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.connect();
                int code = conn.getResponseCode();
                LogUtil.i("responseCode: " + code);
                if (code == 200) {
                    InputStream inputStream = conn.getInputStream();
                    //图片压缩
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 1;
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                    return bitmap;
                }
            } catch (Exception e) {
                LOGGER.info(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }


    }
}
