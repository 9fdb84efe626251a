/*
 * Downloads one skin file into the skin directory as a started service and reports progress by
 * broadcast. onStartCommand starts a one-second Timer that posts to a Handler, reads the URL and
 * code extras, and passes the download to SkinModel, keeping the returned Call. Progress is
 * broadcast only when the whole percentage changes. The Handler spends a one-minute budget and, on
 * timeout or at 100%, stops everything and broadcasts a final intent. Every broadcast reuses the
 * one intent field, so extras set by earlier sends stay on it.
 */
package cn.mividor.phonekey.ui.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class SkinDownLoadServer extends Service {
    SkinModel skinModel ;
    String urlStr ;
    String downLoadCode ;
    /**
     * Last whole percentage broadcast; 0 also means no progress seen yet, and 100 makes the
     * Handler finish.
     */
    int lastNum = 0 ;
    Intent intent = new Intent("cn.i7danche.RECEIVER");
    /**
     * Budget in milliseconds (60,000), cut by 1000 per tick, so the timeout comes after about 60
     * ticks.
     */
    long time = 1 * 60 * 1000 ;
    Call call ;

    String netErrorCode = "netErrorCode" ;
    String isFail = "isFail";

    public SkinDownLoadServer() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        skinModel = new SkinModel(SkinDownLoadServer.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The timer starts before the extras are read, so even when reading them throws, the
        // countdown still stops the service.
        startTime();
        try {
            urlStr = intent.getExtras().getString("signatureurl");
            downLoadCode = intent.getExtras().getString("downloadCode");
            LogUtil.i("urlStr : " + urlStr);
            LogUtil.i("downLoadCode : " + downLoadCode);
            downloadFile(urlStr);
        }catch (Exception e){
            LOGGER.info(e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadFile(String url) {
        String skinPath = FileUtils.getSkinDir(SkinDownLoadServer.this);
        // The file name is the text after the last '/', e.g. "a/b/blue.zip" gives "blue.zip".
        String skinName = url.substring(url.lastIndexOf('/')+1);
        LogUtil.i("skinName : " + skinName);
        String skinFullName = skinPath + File.separator + skinName;
        LogUtil.i("皮肤下载目录：" + skinFullName);
        call = skinModel.loadDownUpdateApp(url, skinFullName, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                // The first callback only seeds lastNum, so nothing is sent for it; e.g. 512 of
                // 2048 bytes gives 25, and sending starts once it reaches 26. Multiplying by 100
                // before dividing keeps the percentage whole.
                if (lastNum == 0) {
                    lastNum = (int) (100 * currentBytes / contentLength);
                }
                if ((int) (100 * currentBytes / contentLength) == lastNum) {

                } else {
                    lastNum = (int) (100 * currentBytes / contentLength);
                    LogUtil.i("--------下载进度：------->" + lastNum);
                    LogUtil.i("lastNumber : " + lastNum);
                    intent.putExtra(netErrorCode, 0);
                    intent.putExtra("progress", lastNum);
                    intent.putExtra("downLoadCode", downLoadCode);
                    intent.putExtra("skinUrl", url);
                    intent.putExtra(isFail, false);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onUIFail() {
                LogUtil.i("---------service中接收到失败回调--------->");
                // Only isFail and netErrorCode change here; progress, code and URL stay from the
                // last progress broadcast.
                intent.putExtra(isFail,true);
                intent.putExtra(netErrorCode, 0);
                sendBroadcast(intent);
            }

        });

    }

    @Override
    public void onDestroy() {
        LogUtil.i("-----SkinDownLoadServer is ----->onDestroy");
        clearTimer();
        super.onDestroy();
    }

    // Ticks once a second; gives up on timeout or finishes once the download reached 100%
    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            time = time - 1000;
            LogUtil.i("time : " + time + "  ,lastNum : " + lastNum);
            if (time <= 0||lastNum == 100) {
                lastNum = 0 ;
                clearTimer();
                skinModel.cleanDownLoadingTag();
                stopSelf() ;
                // Timeout and completion send the same final extras: netErrorCode 1 and progress
                // 0.
                intent.putExtra(netErrorCode, 1);
                intent.putExtra("progress", 0);
                intent.putExtra("downLoadCode", downLoadCode);
                intent.putExtra("skinUrl", urlStr);
                intent.putExtra(isFail, false);
                sendBroadcast(intent);
                if(call == null) {

                }else {
                    call.cancel();
                }
            }

        };
    };

    private Timer timer;
    private TimerTask timeTask;


    private void startTime() {

        // Clearing first keeps a repeated start command from leaving a second timer running.
        clearTimer();
        timer = new Timer();
        timeTask = new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's own thread; the message moves each tick onto
                // the Handler's thread.
                han.sendEmptyMessage(1);
            }
        };
        // A zero delay makes the first tick fire at once, so 1000 ms are spent immediately.
        timer.schedule(timeTask, 0, 1000);

    }

    public void clearTimer() {
        if (timeTask == null) {
        } else {
            timeTask.cancel();
            timeTask = null;
        }
        if (timer == null) {
        } else {
            timer.cancel();

        }
        timer = null;
    }
}
