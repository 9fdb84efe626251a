/*
 * Handles MiPush SDK callbacks: a tapped notification, a notification arriving, and the result of
 * a client command. When a notification is tapped, its extras are repacked into a broadcast to
 * NotificationClickReceiver. When one arrives, its extras become a MessageSingleBean, which is
 * stamped, enriched from the local account table, saved through MessageModel and followed by an
 * in-app unread broadcast. A command result takes the current registration id and publishes it to
 * the static UrlCommonParamters.PUSH_SERVER_TOKEN, a content provider, MessageModel and
 * PushMessageServer, then uploads the phone and account tokens paired with it. The messageModel
 * field is rebuilt on each callback rather than kept between them.
 */
package cn.mividor.phonekey;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.business.messagecenter.broadcastreceiver.NotificationClickReceiver;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.ui.server.PushMessageServer;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: XiaomiPushMessageReceiver  
 * @Description: 处理小米推送平台推送接受到的消息
 *  
 */
public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    // MessageModel的实例
    private MessageModel messageModel;
    // stats
    private StatsModel statsModel;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);

        LogUtil.d("----->XMPush onNotificationMessageClicked：" + message);

        LogUtil.d("----->XMPush 点击消息跳转：" + message);

        // The raw map's values are cast to String below, so each forwarded extra must be a string
        // or absent; an absent key puts null in the bundle.
        Map extra = message.getExtra();

        Intent intent = new Intent(context, NotificationClickReceiver.class);

        Bundle bundle = new Bundle();

        // Only four extras are forwarded under the push_*_key names; messageId is read solely for
        // the log below, and code is forwarded but not logged.
        bundle.putString("push_content_key", (String) extra.get("msgBody"));
        bundle.putString("push_title_key", (String) extra.get("msgTitle"));
        bundle.putString("push_msg_type_key", (String) extra.get("msgType"));
        bundle.putString("push_code_key", (String) extra.get("code"));
        intent.putExtras(bundle);

        context.sendBroadcast(intent);

        LogUtil.d("点击消息跳转：\n"
                + "消息体：：" + (String) extra.get("msgBody") + "\n"
                + "消息标题：：" + (String) extra.get("msgTitle") + "\n"
                + "消息类型：：" + (String) extra.get("msgType") + "\n"
                + "消息id::" + (String) extra.get("messageId"));

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        LogUtil.d("XMPush----->接收小米推送透传消息onNotificationMessageArrived:" + message);
        LogUtil.d("XMPush----->接收小米推送透传消息 Extra 内容:" + message.getExtra());

        try {

            Gson gson = new Gson();

            // The extras map is turned into JSON and parsed back so that every extra whose key
            // matches a MessageSingleBean field fills that field; other keys are dropped.
            String extraJson = gson.toJson(message.getExtra());

            if (extraJson == null) return;

            MessageBean.MessageSingleBean singleBean = gson.fromJson(extraJson, MessageBean.MessageSingleBean.class);
            //获取接收消息时间并添加到数据中
            singleBean.setReceiveTime(DataTimeUtil.getCurrentTime());

            List<MessageBean.MessageSingleBean> messageList = new ArrayList<>();

            // The stored account is looked up by the message's accountUniqueId; with no match,
            // maskAccount keeps whatever value the extras carried.
            AccountInfo accountInfo = DBUtil.findAccountInfo(context, singleBean.getAccountUniqueId());
            if (null != accountInfo) {
                singleBean.setMaskAccount(accountInfo.getAccountsubname());
            }

            messageList.add(singleBean);

            messageModel = new MessageModel(context);

            //存储到本地
            messageModel.saveMessageList(messageList);

            //发送有未读消息的广播
            Intent hasMessageIntent = new Intent();
            hasMessageIntent.setAction("cn.mividor.push.unread.message");
            // From API 26, implicit broadcasts no longer reach most manifest-declared receivers,
            // so the intent is pinned to this app's own package there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasMessageIntent.setPackage(context.getPackageName());
            }
            hasMessageIntent.putExtra("isHasUnReadMessage", true);
            context.sendBroadcast(hasMessageIntent);


        } catch (Exception e) {
            // Any failure while parsing, saving or broadcasting is only logged, so that message is
            // neither stored nor announced as unread.
            LogUtil.d("XMPush onNotificationMessageArrived Exception" + e);
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // The registration id is read from MiPushClient, not from the command message, so every
        // command result repeats the whole registration flow below.
        super.onCommandResult(context, message);
        LogUtil.d("----->XMPush onCommandResult：" + message);

        //获取RegId
        String regId = MiPushClient.getRegId(context);

        LogUtil.d("----->XMPush RegId（推送token）：" + regId);

        // With no registration id yet, nothing is stored or uploaded and the static token keeps
        // its old value.
        if (TextUtils.isEmpty(regId)){
            return;
        }
        UrlCommonParamters.PUSH_SERVER_TOKEN = regId;

        Uri uri = Uri.parse("content://cn.mividor.phonekey.push.data");
        // The registration id is passed to the provider as the selection argument; the cursor is
        // closed at once and its rows are ignored.
        Cursor cursor = context.getContentResolver().query(uri, null, regId, null, null);
        if (cursor != null) {
            cursor.close();
        }

        messageModel = new MessageModel(context.getApplicationContext());

        //保存推送client id
        messageModel.savePushClientId(regId);
        //保存推送厂商信息
        messageModel.savePushVendor("xiaomi");

        //通知推送服务更新client id
        Intent updateServerClientId = new Intent(context, PushMessageServer.class);
        updateServerClientId.putExtra("type", "updateClientId");
        updateServerClientId.putExtra("clientId", regId);
        context.startService(updateServerClientId);

        //上传手机token与client id
        PhoneModel phoneModel = new PhoneModel(context.getApplicationContext());
        // This early return also skips the account upload below, so accounts are only registered
        // when a phone token exists.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) return;
        startLoadPushTokenService(context, phoneModel.loadPhoneToken(), "phone", regId);

        //上传账号组合token与client id
        AccountModel accountModel = new AccountModel(context.getApplicationContext());
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) return;
        List<AccountInfo> accountInfos = accountModel.loadAccountInfos();
        // One combined token for all stored accounts is sent with type "user", next to the phone
        // token sent with type "phone".
        String combinationToken = accountModel.getAccountCombinationToken(accountInfos);
        startLoadPushTokenService(context, combinationToken, "user", regId);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        LogUtil.d("----->XMPush onReceiveRegisterResult：" + message);
    }

    /**
     * Asks PushMessageServer to upload a token together with the push client id; type
     * "loadPushToken" picks that action and tokenType tells the phone token from the combined
     * account token.
     */
    private void startLoadPushTokenService(Context context, String token, String tokenType, String clientId) {
        Intent intent = new Intent(context, PushMessageServer.class);
        intent.putExtra("type", "loadPushToken");
        intent.putExtra("token", token);
        intent.putExtra("tokenType", tokenType);
        intent.putExtra("clientId", clientId);
        context.startService(intent);
    }

    /**
     * Parses a message id, dropping one leading letter if there is one: "a123" gives 123, "123"
     * gives 123, "ab1" becomes "b1" and gives -1, "x" becomes "" and gives -1, and null, "" or a
     * value beyond int range give -1.
     */
    public int convertString(String id) {
        if (id == null || id.isEmpty()) {
            return -1;
        }
        String cleanedId = id;
        // 如果首字符是英文，去掉它
        if (Character.isLetter(id.charAt(0))) {
            cleanedId = id.substring(1);
        }
        try {
            return Integer.parseInt(cleanedId);
        } catch (NumberFormatException e) {
            LogUtil.d("截取消息id异常：" + e);
            return -1;
        }
    }
}
