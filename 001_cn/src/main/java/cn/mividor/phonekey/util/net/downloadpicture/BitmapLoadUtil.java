/*
 * Downloads an image on a new background thread, decodes it to a Bitmap and passes it through a
 * Handler so the listener runs on the caller's thread.
 */
package cn.mividor.phonekey.util.net.downloadpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.mividor.phonekey.util.project.LOGGER;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoadUtil {
	public interface OnLoadImageListener {
		public void onLoadImage(Bitmap bmp);
	}

	public static void onLoadImage(final URL bitmapUrl,
			final OnLoadImageListener onLoadImageListener) {
		// The Handler binds to the calling thread's Looper, so onLoadImage must be called from a
		// thread that has one, such as the main thread.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				onLoadImageListener.onLoadImage((Bitmap) msg.obj);
				return false;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = bitmapUrl;
				HttpURLConnection urlConnection = null;
				InputStream in = null;
				try {
					urlConnection = (HttpURLConnection) url
							.openConnection();
					in = urlConnection.getInputStream();
					// decodeStream returns null for data it cannot decode, and the listener then
					// receives null.
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					Message message = new Message();
					message.obj = bitmap;
					handler.sendMessage(message);
				} catch (IOException e) {
					// If the connection or read fails, no message is sent and the listener is
					// never called.
					LOGGER.info(e);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
			}
		}).start();
	}
}
