/*
 * Receives Getui SDK callbacks: a transmitted payload is parsed from JSON into a
 * MessageSingleBean, stamped with its receive time and the matching local account's sub-name,
 * saved through MessageModel, and then shown either at once or later by a Timer. Showing a message
 * posts a notification, broadcasts its contents for a dialog, and broadcasts an unread flag. A new
 * client id is passed to a content provider, saved locally, sent to PushMessageServer, and then
 * bound to the phone token and, if one exists, to the combined account token. The remaining
 * callbacks are empty.
 */
package cn.mividor.phonekey.util.getui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.business.notification.PushNotificationManager;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.ui.server.PushMessageServer;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.Timer;

public class GetuiPushIntentService extends GTIntentService {

    private MessageModel messageModel;
    /**
     * Each delayed message overwrites this field with a new Timer, so it only refers to the most
     * recently scheduled one.
     */
    private Timer timer;

    public GetuiPushIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 显示消息
     * @param context
     * @param messageSingleBean
     */
    final void showMessage(Context context, MessageBean.MessageSingleBean messageSingleBean){
        //消息显示
        PushNotificationManager notificationManager = new PushNotificationManager();
        // Order: system notification first, then the dialog broadcast, then the unread-count
        // broadcast.
        notificationManager.notify(context, messageSingleBean);
        showPushMessageDialog(messageSingleBean);
        //更新未读消息数广播
        Intent intent = new Intent();
        intent.setAction("cn.mividor.push.unread.message");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8, implicit broadcasts no longer reach manifest-registered receivers,
            // so the intent is limited to this app's package.
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("isHasUnReadMessage", true);
        context.sendBroadcast(intent);
    }
    @Override
    public void onReceiveMessageData(Context context, final GTTransmitMessage gtTransmitMessage) {
        try{
            //推送消息保存并处理成通知
            if (gtTransmitMessage.getPayload() != null) {
                byte[] payload = gtTransmitMessage.getPayload();
                // Decodes with the platform default charset.
                String data = new String(payload);
                Gson gson = new Gson();
                final MessageBean.MessageSingleBean messageSingleBean = gson.fromJson(data,MessageBean.MessageSingleBean.class);
                // This one string becomes the stored receive time and is also compared against the
                // show time below.
                String messageInfoRecevieTime = DataTimeUtil.getCurrentTime();
                messageSingleBean.setReceiveTime(messageInfoRecevieTime);
                List<MessageBean.MessageSingleBean> temList = new ArrayList<>();

                // The mask name is set only when a stored account matches the message's account
                // id; otherwise the parsed value is kept.
                AccountInfo accountInfo = DBUtil.findAccountInfo(context, messageSingleBean.getAccountUniqueId());
                if(accountInfo!=null){
                    messageSingleBean.setMaskAccount(accountInfo.getAccountsubname());
                }
                temList.add(messageSingleBean);
                messageModel = new MessageModel(context);
                //保存消息
                messageModel.saveMessageList(temList);
                //判断消息显示类型，延迟消息到显示时间再显示
                if("dealy".equals(messageSingleBean.getMsgShowType())){
                    if(TextUtils.isEmpty(messageSingleBean.getShowTime())){
                        showMessage(context,messageSingleBean);
                    }else {
                        // This is a plain string comparison, so it orders times correctly only
                        // when both strings use the same fixed-width format. A show time that
                        // sorts after the receive time is scheduled; an equal or earlier one is
                        // shown now.
                        if (messageInfoRecevieTime.compareTo(messageSingleBean.getShowTime())<0){
                            Date date = DataTimeUtil.getDate(messageSingleBean.getShowTime());
                            timer = new Timer();
                            // The task captures this Timer so it cancels the one that ran it, even
                            // if a later message has replaced the field.
                            final Timer showTimer = timer;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        showMessage(context,messageSingleBean);
                                    } finally {
                                        // Cancelling in finally ends the one-shot timer thread
                                        // even when showMessage throws.
                                        showTimer.cancel();
                                    }
                                }
                            },date);
                        }else {
                            showMessage(context,messageSingleBean);
                        }
                    }
                }else{
                    showMessage(context,messageSingleBean);
                }
            }
        }catch (Exception e){
            // A malformed payload, or JSON that parses to null, lands here and is only logged; the
            // message is neither saved nor shown.
            LogUtil.e(e);
        }
    }
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        //保存个推的clientId
        if(TextUtils.isEmpty(clientId)){
            // A null or empty client id causes nothing to be stored or sent.
            return ;
        }

        //通过provider传递clientId
        Uri url = Uri.parse("content://cn.mividor.phonekey.push.data");
        // The clientId travels as the selection argument; the returned cursor is not read.
        Cursor cursor = getContentResolver().query(url, null, clientId, null, null);
        if (cursor != null) {
            cursor.close();
        }
        //保存到本地
        messageModel = new MessageModel(getBaseContext().getApplicationContext());
        // The client id is saved locally before the server update, so it is kept even if later
        // steps fail.
        messageModel.savePushToken(clientId);
        //保存到服务器
        Intent intent = new Intent(context, PushMessageServer.class);
        intent.putExtra("type", "updateClientId");
        intent.putExtra("clientId",clientId);
        startService(intent);

        LogUtil.i(" clientId : " + clientId);

        //绑定
        PhoneModel phoneModel = new PhoneModel(getBaseContext().getApplicationContext());
        // Returning here skips the account binding as well, so user binding happens only after
        // phone binding has been requested.
        if(TextUtils.isEmpty(phoneModel.loadPhoneToken())){
            LogUtil.e("phoneModel.loadPhoneToken() is null");
            return;
        }
        startLoadPushTokenService(context, phoneModel.loadPhoneToken(), "phone", clientId);
        //绑定
        AccountModel accountModel = new AccountModel(getBaseContext().getApplicationContext());
        if(TextUtils.isEmpty(accountModel.loadAccountToken())){
            LogUtil.e("accountModel.loadAccountToken() is null");
            return;
        }else{
            List<AccountInfo> accountInfoList = accountModel.loadAccountInfos();
            // One combined token built from every stored account is bound with type "user".
            startLoadPushTokenService(context, accountModel.getAccountCombinationToken(accountInfoList), "user", clientId);

        }
    }
    /**
     * 通知后台服务绑定推送token
     *
     * @param context
     * @param token
     * @param tokenType   phone 或 user
     * @param clientId
     */
    private void startLoadPushTokenService(Context context, String token, String tokenType, String clientId){
        // PushMessageServer dispatches on the "type" extra; "loadPushToken" carries the token, its
        // kind and the client id.
        Intent intent = new Intent(context, PushMessageServer.class);
        intent.putExtra("type","loadPushToken");
        intent.putExtra("token",token);
        intent.putExtra("tokenType",tokenType);
        intent.putExtra("clientId",clientId);
        startService(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Unlike the unread broadcast, this intent names no package. "push_dialog_close" set to "open"
     * accompanies the message fields for the receiver.
     */
    public void showPushMessageDialog(MessageBean.MessageSingleBean messageInfo){
        //广播内容
        String action = "cn.mividor.phonekey.pushmessage";
        Intent intent = new Intent();
        intent.putExtra("push_content_key",messageInfo.getMsgBody());
        intent.putExtra("push_msg_type_key",messageInfo.getMsgType());
        intent.putExtra("push_title_key",messageInfo.getMsgTitle());
        intent.putExtra("push_brief_key",messageInfo.getMsgBrief());
        intent.putExtra("push_dialog_close","open");
        intent.setAction(action);
        sendBroadcast(intent);
    }
}
