package cn.mividor.phonekey;

import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.context.UrlCommonParamters;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送初始化：向小米推送注册（注册结果由 XiaomiPushMessageReceiver 接收），以及处理点击推送打开首页时带来的消息
 */
public class InitPush {
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public void signInPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), MIPUSH_APP_ID, MIPUSH_APP_KEY);
    }

    /**
     * 安全消息的推送点击后（NotificationClickReceiver）打开首页，记下消息，由首页跳转到消息详情
     */
    public void programGetPushMessage(Context context, Intent intent) {
        if (intent == null || !"security_message".equals(intent.getStringExtra("security_type"))) {
            return;
        }
        intent.removeExtra("security_type");
        UrlCommonParamters.setIsPush(true);
        UrlCommonParamters.setMsgType("security");
        UrlCommonParamters.setMsgCode(intent.getStringExtra("push_code_key"));
    }
}
