/*
 * Base class for download progress callbacks; onProgress can be called from any thread, and it
 * moves the values onto the main thread by posting to one Handler on the main looper.
 */
package cn.mividor.phonekey.util.net.download;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度监听。onProgress 可在任意线程调用，进度会转到主线程：
 * 第一次先回调 onUIStart，之后每次回调 onUIProgress。onUIFinish、onUIFail 由下载方直接调用。
 */
public abstract class UIProgressListener {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Only the posted runnables set and read this flag, so only the main thread touches it; it is
     * never reset, so a listener reused for a second download calls onUIStart just once.
     */
    private boolean started;

    /**
     * 进度（任意线程）
     */
    public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
        // The arguments are captured when onProgress is called, and the posted callbacks run later
        // in the order they were posted.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    started = true;
                    onUIStart(currentBytes, contentLength, done);
                }
                onUIProgress(currentBytes, contentLength, done);
            }
        });
    }

    /**
     * 进度（主线程）
     */
    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    /**
     * 开始（主线程，第一次收到进度时）
     */
    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    /**
     * 结束，done 为 true 表示下载成功
     */
    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }

    /**
     * 下载写文件失败
     */
    public void onUIFail() {
    }
}
