/*
 * Downloads a URL to a local file asynchronously through one shared OkHttp client and reports
 * progress to a caller's UIProgressListener. downloadFile wraps that listener in an adapter, hands
 * it with the client to ProgressHelper, builds the call from the result and enqueues it. The
 * OkHttp callback then streams the body to disk and signals completion or failure through the
 * adapter. The Call is returned right after enqueueing, so the caller may cancel it.
 */
package cn.mividor.phonekey.util.net;

import cn.mividor.phonekey.util.net.download.ProgressHelper;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
    /**
     * Built once in the static block; connecting is limited to 30 seconds, while the 1000-minute
     * read and write timeouts let large bodies stream for a long time.
     */
    private static final OkHttpClient M_OK_HTTP_CLIENT;

    static {
        M_OK_HTTP_CLIENT = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(1000, TimeUnit.MINUTES).writeTimeout(1000, TimeUnit.MINUTES).build();
    }

    private DownloadHelper() {
    }

    /**
     * 下载文件
     */
    public static Call downloadFile(String downloadUrl, final String pathAndFileName, final UIProgressListener uiProgressListener) {
        final Request downRequest = new Request.Builder().url(downloadUrl).build();  // 请求
        // Adapter forwarding progress, start and finish to the caller's listener; start and finish
        // run the base class behaviour first.
        final UIProgressListener tempListener = new UIProgressListener() {
            @Override  // cn.mividor.phonekey.util.net.download.UIProgressListener
            public void onUIProgress(long curBytes, long totalBytes, boolean done) {
                // Progress is handed to the caller's onProgress.
                uiProgressListener.onProgress(curBytes, totalBytes, done);
            }

            @Override  // cn.mividor.phonekey.util.net.download.UIProgressListener
            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                super.onUIStart(currentBytes, contentLength, done);
                uiProgressListener.onUIStart(currentBytes, contentLength, done);
            }

            @Override  // cn.mividor.phonekey.util.net.download.UIProgressListener
            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                super.onUIFinish(currentBytes, contentLength, done);
                uiProgressListener.onUIFinish(currentBytes, contentLength, done);
            }
        };
        Call responseCall = new ProgressHelper().addProgressResponseListener(M_OK_HTTP_CLIENT, tempListener).newCall(downRequest);
        responseCall.enqueue(new Callback() {
            @Override  // okhttp3.Callback
            public void onFailure(Call call, IOException iOException) {
                // A network failure is reported as a finish of 0 of 0 bytes with done false.
                tempListener.onUIFinish(0, 0, false);
            }

            @Override  // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // Taking the stream before the status check means the finally block closes it
                    // for unsuccessful responses too.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        tempListener.onUIFinish(0, 0, false);
                        return;
                    }
                    // Creates or truncates the target file; its parent directory must already
                    // exist.
                    fileOutputStream = new FileOutputStream(new File(pathAndFileName));
                    byte[] buffer = new byte[2048];
                    int len;
                    // Copies in 2048-byte chunks until read returns -1 at end of body.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                    // Success is reported with zero byte counts; real totals arrive only through
                    // progress callbacks.
                    tempListener.onUIFinish(0, 0, true);
                } catch (Exception e) {
                    LogUtil.i("--------Exception--------->");
                    // Any exception while reading or writing leads to onUIFail instead of
                    // onUIFinish.
                    uiProgressListener.onUIFail();
                    LOGGER.info(e);
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        LogUtil.i("--------IOException--------->");
                        // A close failure also calls onUIFail, so one download can report failure
                        // after a successful finish, or twice.
                        uiProgressListener.onUIFail();
                        LOGGER.info(e);
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        LogUtil.i("--------IOException--------->");
                        uiProgressListener.onUIFail();
                        LOGGER.info(e);
                    }
                }
            }
        });
        return responseCall;
    }
}
