/*
 * Keeps the app's home-screen widget refreshed once a second while the service runs. onCreate
 * starts a Timer that fires at once and then every 1000 ms. Each tick checks whether a phone
 * number is stored and chooses a layout. With a number, it uses the code layout, showing a freshly
 * formatted dynamic code and a button that broadcasts the check action. Without one, it uses the
 * login layout, whose button broadcasts the login action. The chosen views are pushed to all
 * MyWidget instances until onDestroy cancels the timer.
 */
package cn.mividor.phonekey.ui.server;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.ui.receiver.MyWidget;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateWidgetService extends Service {
    /**
     * Created in onCreate and cancelled in onDestroy; it owns the background thread that runs
     * every refresh.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Cached once in onCreate so each tick reuses the same manager instead of looking it up again.
     */
    private AppWidgetManager awm;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        awm = AppWidgetManager.getInstance(this);
        timer = new Timer();
        task = new TimerTask() {
            // A non-empty stored phone number selects the code layout; an empty or missing one
            // falls through to the login layout in the else branch.
            @Override
            public void run() {
                //  更新界面
                if (!TextUtils.isEmpty(
                        new PhoneModel(getApplicationContext()).loadPhoneNumberAes())) {
                    RemoteViews rv_code = new RemoteViews(getPackageName(),
                            R.layout.app_widget_check);
                    // The stored phone number, verification code and offset are read again on
                    // every tick, so a change in stored values appears on the widget within about
                    // one second.
                    rv_code.setTextViewText(R.id.qks_code, DynamicCodeUtil.getFormatDynamicCode(
                            new PhoneModel(
                                    getApplicationContext()).loadPhoneNumberAes(),
                            new PhoneModel(
                                    getApplicationContext()).loadVerificationCodeAes(),
                            new ProjectModel(
                                    getApplicationContext()).loadOffset()));//设置文本内容
                    Intent intentCheck = new Intent();
                    // Both branches use request code 0 with FLAG_UPDATE_CURRENT, but their actions
                    // differ, so the check and login PendingIntents stay separate instead of
                    // replacing each other.
                    intentCheck.setAction("cn.mividor.mobile.check.qks");
                    //点击校准按钮时发送 cn.mividor.mobile.check.qks 广播
                    PendingIntent pendingIntentCheck = PendingIntent.getBroadcast(
                            UpdateWidgetService.this, 0, intentCheck,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    rv_code.setOnClickPendingIntent(R.id.btn_calibration, pendingIntentCheck);
                    //定位到要更新的widget
                    ComponentName cn = new ComponentName(getApplicationContext(),
                            MyWidget.class);
                    // Updating by ComponentName replaces the views on all widgets of this provider
                    // at once.
                    awm.updateAppWidget(cn, rv_code);
                } else {
                    RemoteViews rv_login = new RemoteViews(getPackageName(),
                            R.layout.app_widget_login);
                    Intent intenLogin = new Intent();
                    intenLogin.setAction("cn.mividor.mobile.check.login");
                    //点击按钮时发送 cn.mividor.mobile.check.login 广播
                    PendingIntent pendingIntentLogin = PendingIntent.getBroadcast(
                            UpdateWidgetService.this, 0, intenLogin,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    rv_login.setOnClickPendingIntent(R.id.btn_calibration, pendingIntentLogin);
                    //定位到要更新的widget
                    ComponentName cn = new ComponentName(getApplicationContext(),
                            MyWidget.class);
                    awm.updateAppWidget(cn, rv_login);
                }
            }
        };
        // A delay of 0 and a period of 1000 ms give a first refresh immediately and then one per
        // second, on the Timer's own thread rather than the main thread.
        timer.schedule(task, 0, 1000);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops future runs; a run already in progress may still finish.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
    }
}
