/*
 * Posts a system notification for one pushed message, and tapping it sends the message's fields as
 * a broadcast to NotificationClickReceiver. On Android 8.0 and later, notifications go through a
 * high-importance channel keyed by the package name with vibration turned off. One seeded Random
 * per manager supplies a number that serves as both the PendingIntent request code and the
 * notification id, so successive messages normally get separate entries and separate intents.
 */
package cn.mividor.phonekey.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.business.messagecenter.broadcastreceiver.NotificationClickReceiver;

import java.util.Random;

public class PushNotificationManager {
    /**
     * Seeded with the construction time and shared by every notify call on this instance.
     */
    private Random random;
    public PushNotificationManager() {
        random = new Random(System.currentTimeMillis());
    }

    public void notify(Context context,MessageBean.MessageSingleBean bean) {
        Notification.Builder builder;
        //8.0大于需要设置sdk版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, matching the channel created below.
            builder = new Notification.Builder(context,context.getPackageName());
        }else {
            builder = new Notification.Builder(context);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The platform allows re-creating an existing channel id, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),"示例工作室", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);//关闭震动
            channel.setVibrationPattern(new long[]{0});
            manager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);//广播点击
        Bundle bundle = new Bundle();
        bundle.putString("push_content_key",bean.getMsgBody());//内容
        bundle.putString("push_title_key",bean.getMsgTitle());//标题
        bundle.putString("push_msg_type_key",bean.getMsgType());//消息类型
        bundle.putString("push_code_key",bean.getCode());
        notificationIntent.putExtras(bundle);

        // Distinct request codes keep the PendingIntents apart. With FLAG_UPDATE_CURRENT, a
        // repeated code would overwrite the extras of the earlier intent.
        int req=random.nextInt();

        PendingIntent contentIntent = PendingIntent.getBroadcast(context, req,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);// 设置PendingIntent
        builder.setAutoCancel(true);// 设置这个标志当用户单击面板就可以让通知将自动取消
        builder.setTicker(bean.getMsgTitle()); // 第一次提示消息的时候显示在通知栏上
        builder.setContentTitle(bean.getMsgTitle());//标题
        // Security messages show their full body, while all other types show only the brief.
        if ("security".equals(bean.getMsgType())) {
            builder.setContentText(bean.getMsgBody());//内容
        }else {
            builder.setContentText(bean.getMsgBrief());//内容
        }
        builder.setSmallIcon(R.mipmap.lunche);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lunche));
        // The same random number is the notification id, so a repeated value replaces an existing
        // notification instead of adding a new one.
        manager.notify(req, builder.getNotification());
    }

}
