/*
 * Handles a tap on a push notification. It reads the push extras, saves the push status "false",
 * and reports a receipt when a push code is present. It then opens a screen chosen by whether the
 * app is in front, running behind, or not running. isForeground ranks that state from the running
 * task list, and convertString turns the push code into a numeric id. turnMessageDetailActivity
 * sends "security" pushes to the main screen and the rest to the detail page.
 */
package cn.mividor.phonekey.business.messagecenter.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.messagecenter.news.PushMessageDetailActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.activity.SplashActivity;

import java.util.List;

/**
 * @ Describe 点击通知时的消息跳转
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int isForeground = isForeground(context, context.getPackageName());
        //应用消息类型和内容
        String content = intent.getStringExtra("push_content_key");
        String title = intent.getStringExtra("push_title_key");
        String pushMsgType = intent.getStringExtra("push_msg_type_key");
        String pushCode = intent.getStringExtra("push_code_key");

        MessageModel messageModel = new MessageModel(context);
        // Saved as the string "false", the counterpart of the "true" that
        // UnReadPushMessageReceiver saves when unread pushes arrive.
        messageModel.savePushMessageStatus("false");

        StatsModel statsModel = new StatsModel(context);
        if(!TextUtils.isEmpty(pushCode)){
            int messageId = convertString(pushCode);
            statsModel.messageReceipt(messageId);
        }

        // Values 1 and 2 (app in front or behind) take the same branch. Value 3 means no listed
        // task belongs to this package, so the detail page is opened through ViewUtil with
        // SplashActivity as the class handed over.
        switch (isForeground) {
            case 1:
                turnMessageDetailActivity(context, pushCode, title, content, pushMsgType);
                break;
            case 2:
                turnMessageDetailActivity(context, pushCode, title, content, pushMsgType);
                break;
            case 3:
                ViewUtil.toMsgDetailActivity(context, pushCode, title, content, pushMsgType, SplashActivity.class);
                break;
            default:
                break;
        }

    }

    private void turnMessageDetailActivity(Context context, String pushCode, String title, String content, String pushMsgType) {
        // A "security" push opens MainActivity with a "security_type" marker and the push code
        // instead of the detail page, and clears the in-memory new-message flag.
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity task to
        // start into.
        if ("security".equals(pushMsgType)) {
            UrlCommonParamters.setIsHasNewMessage(false);
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("security_type", "security_message");
            intent.putExtra("push_code_key", pushCode);
            context.startActivity(intent);
        } else {
            //跳转到指定页面前发送广播关闭PushMsg
            Intent intent = new Intent();
            intent.putExtra("push_dialog_close", "close");
            intent.putExtra("push_notification_click", true);
            intent.setAction("cn.mividor.phonekey.pushmessage");
            // From API 26, implicit broadcasts are not delivered to most manifest receivers, so
            // setting the package makes this one explicit to the app itself.
            if(Build.VERSION.SDK_INT>=26){
                intent.setPackage(context.getPackageName());
            }
            context.sendBroadcast(intent);
            // The close broadcast is sent first, so a push dialog listening on that action can
            // close before the detail page opens.
            ViewUtil.toMsgDetailActivity(context, pushCode, title, content, pushMsgType, PushMessageDetailActivity.class);
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @return 1：app在前台 2：app在后台运行 3：app被结束
     */
    public int isForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
        // Index 0 is the most recent task, and at most 20 tasks are checked; none runs when the app has ended.
        if (!taskList.isEmpty() && taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }
        // Second pass: any listed task whose top activity belongs to the package means the app is
        // alive but behind another task. For example, a match at index 3 returns 2.
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }
        return 3;
    }
    /**
     * Turns a push code into an int id after dropping one leading letter: "A123" becomes 123 and
     * "123" stays 123. "AB12" and "12a" fail parsing and give -1, as do null and empty input.
     */
    public int convertString(String pushCode) {

        if (pushCode == null || pushCode.isEmpty()) {
            return -1; // 返回默认值
        }

        // 判断首字符是否为字母；截取
        String processedStr = pushCode;
        if (Character.isLetter(pushCode.charAt(0))) {
            processedStr = pushCode.substring(1);
        }

        try {
            return Integer.parseInt(processedStr);
        } catch (NumberFormatException e) {
            LogUtil.d("截取消息id异常："+e);
            return -1; // 返回默认值
        }
    }
}
