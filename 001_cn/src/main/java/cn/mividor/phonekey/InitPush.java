/*
 * Registers the app with the Getui and Xiaomi push services. When the home page is opened from a
 * tapped security-message notification, it also copies that message's type and code into the
 * static fields of UrlCommonParamters.
 */
package cn.mividor.phonekey;

import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.getui.GetuiPushIntentService;
import cn.mividor.phonekey.util.getui.GetuiPushService;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送初始化：向个推（结果由 GetuiPushIntentService 接收）和小米推送（结果由 XiaomiPushMessageReceiver 接收）注册，
 * 以及处理点击推送打开首页时带来的消息
 */
public class InitPush {
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private boolean started;

    public void signInPush(Context context) {
        // The application context is handed to both SDKs, so they never hold on to an Activity
        // that may be destroyed.
        PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiPushIntentService.class);
        MiPushClient.registerPush(context.getApplicationContext(), MIPUSH_APP_ID, MIPUSH_APP_KEY);
    }

    /**
     * 安全消息的推送点击后（NotificationClickReceiver）打开首页，记下消息，由首页跳转到消息详情。
     * 只看首页启动时的 intent：首页已在运行时，onNewIntent 自己打开详情
     */
    public void programGetPushMessage(Context context, Intent intent) {
        // Only the first call on a given instance is handled; every later call returns at once,
        // even with a new intent.
        if (started) {
            return;
        }
        // The flag is set before the intent is checked, so a first call with a null or
        // non-security intent also uses up that one chance.
        started = true;
        if (intent == null || !"security_message".equals(intent.getStringExtra("security_type"))) {
            return;
        }
        UrlCommonParamters.setIsPush(true);
        UrlCommonParamters.setMsgType("security");
        // If the intent has no push_code_key, the message code is set to null.
        UrlCommonParamters.setMsgCode(intent.getStringExtra("push_code_key"));
    }
}
