/*
 * Runs a file download requested by an intent, shows its progress in a notification, and installs
 * the downloaded file when it completes. onStartCommand reads the source URL, target path and
 * notification id from the extras. It refuses a second start for an id whose busy flag is set,
 * then builds the notification and gives DownloadHelper a progress listener. The listener updates
 * the notification whenever the whole percent changes and restarts a 20-second watchdog that
 * reports failure if progress stalls. On finish the busy flag is cleared and either the install
 * starts or downFail shows a toast and stops the service.
 */
package cn.mividor.phonekey.ui.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.net.DownloadHelper;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class DownloadServer extends Service {
    public static final String DOWNLOADURL = "downloadurl";
    public static final String FILEURL = "fileurl";
    public static final String NOTIFYID = "notifyid";
    public static final String TICKER = "ticker";
    public static final String TITLE = "title";
    public static final String IMAGEBIG = "imagebig";
    public static final String IMAGESMAIL = "imagesmail";
    public static final int NOTIFY_QBZID = 0;
    public static final int NOTIFY_WDXMSID = 1;
    public static final int NOTIFY_JDXMSID = 3;

    /**
     * Last whole percent shown. It is an instance field, so every download running in this service
     * reads and writes the same value.
     */
    int lastNum = 0;
    /**
     * Busy flags per notification id, written only by setDownloadStatus; ids other than the three
     * constants have no flag and are never refused as busy.
     */
    private boolean isDownQbz = false;
    private boolean isDownWdxms = false;
    private boolean isDownJdxms = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Handler handler = new Handler();
        final String fileUrl = intent.getStringExtra(FILEURL);
        // A missing id falls back to NOTIFY_JDXMSID, so such downloads share that id's busy flag
        // and notification slot.
        final int notifyId = intent.getIntExtra(NOTIFYID, NOTIFY_JDXMSID);

        if (notifyId == NOTIFY_QBZID && isDownQbz)
        {
            downLoading(handler);
            return START_NOT_STICKY;
        }
        else if (notifyId == NOTIFY_WDXMSID && isDownWdxms)
        {
            downLoading(handler);
            return START_NOT_STICKY;
        }
        else if (notifyId == NOTIFY_JDXMSID && isDownJdxms)
        {
            downLoading(handler);
            return START_NOT_STICKY;
        }
        else
        {
            // The flag is set before the URLs are checked; if either is missing, downFail clears
            // it again.
            setDownloadStatus(notifyId, true);
        }

        final String downloadUrl = intent.getStringExtra(DOWNLOADURL);
        String ticker = intent.getStringExtra(TICKER);

        if (fileUrl == null || downloadUrl == null)
        {
            downFail(handler, notifyId);
            return START_NOT_STICKY;
        }

        final String title = intent.getStringExtra(TITLE);
        int imageBig = intent.getIntExtra(IMAGEBIG,R.mipmap.lunche);
        int imageSmail = intent.getIntExtra(IMAGESMAIL,R.mipmap.lunche);
        final Notification.Builder builder;
        // On Android 8.0 and above the builder is bound to a channel whose id is the package name;
        // the same channel is created just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getPackageName();
            builder = new Notification.Builder(this, id);

        } else {
            builder = new Notification.Builder(this);
        }

        final NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        //android 8.0及以上需要设置通知渠道，否者不显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {

            String id = getPackageName();
            //id唯一标识，name渠道名称对应到通知的设置里面，importance通知的重要级别
            NotificationChannel notificationChannel = new NotificationChannel(id, "示例工作室", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableVibration(false);//震动
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Watchdog posted after each percent change: if 20 seconds pass with no new percent, for
        // example a download stuck at 40%, the notification is removed and failure is reported.
        final Runnable timeRunnalbe = new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notifyId);
                downFail(handler, notifyId);
            }
        };

        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), imageBig));
        builder.setSmallIcon(imageSmail);
        builder.setAutoCancel(true);
        builder.setTicker(ticker);
        builder.setContentTitle(title == null ? getResources().getString(R.string.dialog_text_download) : title);

        DownloadHelper.downloadFile(downloadUrl, fileUrl, new UIProgressListener() {
                    @Override
                    public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                    // The first callback only seeds lastNum, so the starting percent is not drawn:
                    // 512 of 10240 bytes gives 5, and the notification first appears when the
                    // value reaches 6.
                    if (lastNum == 0)
                        lastNum = (int) ((currentBytes * 100) / contentLength);
                    if ((int) ((currentBytes * 100) / contentLength) == lastNum)
                        return;
                    builder.setVibrate(new long[]{0});
                    // The progress bar uses the raw byte counts cast to int rather than the
                    // percent.
                    builder.setProgress((int) contentLength, (int) currentBytes, false);
                    notificationManager.notify(notifyId, builder.getNotification());
                    lastNum = (int) (currentBytes * 100 / contentLength);

                    // Removing the pending watchdog and posting it again restarts the 20-second
                    // countdown on every update.
                    handler.removeCallbacks(timeRunnalbe);
                    if (lastNum == 99) {
                        if (lastNum == 100)
                            return;
                    }
                    handler.postDelayed(timeRunnalbe,20000);
                }

                    @Override
                    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                        super.onUIFinish(currentBytes, contentLength, done);
                    // The progress notification is removed whether the download succeeded or not.
                    notificationManager.cancel(notifyId);
                    if (done)
                    {
                        // Cancelling the watchdog first keeps a late timeout from showing a
                        // failure toast after a successful finish.
                        handler.removeCallbacks(timeRunnalbe);
                        UIThreadUtil.installApp(DownloadServer.this, fileUrl);
                        stopSelf();
                    }
                    else
                        downFail(handler, notifyId);

                    setDownloadStatus(notifyId, false);
                }
                }
        );
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Work is posted to the handler created in onStartCommand, so the toast, stopSelf and flag
     * reset run on the main thread even when called from the listener.
     */
    final void downFail(Handler handler, final int notifyId)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplication(), R.string.toast_download_fail, Toast.LENGTH_SHORT).show();
                stopSelf();
                setDownloadStatus(notifyId, false);
            }
        });
    }

    private void downLoading(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplication(), R.string.toast_download_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ids other than the three constants change no flag.
     */
    final void setDownloadStatus(int notifyId,boolean isDown)
    {
        if (notifyId == NOTIFY_QBZID)
            isDownQbz = isDown;
        if (notifyId == NOTIFY_WDXMSID)
            isDownWdxms = isDown;
        if (notifyId == NOTIFY_JDXMSID)
            isDownJdxms = isDown;
    }
}
