/*
 * Reacts to a broadcast with the boolean extra "isHasUnReadMessage". When it is true, this sets
 * the global new-message flag and saves the push status "true". When it is false or absent,
 * nothing happens.
 */
package cn.mividor.phonekey.business.messagecenter.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;

/**
 * 标记通知栏消息未读广播
 */

public class UnReadPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isUnRead = intent.getBooleanExtra("isHasUnReadMessage", false);
        if (isUnRead) {
            UrlCommonParamters.setIsHasNewMessage(true);
            MessageModel messageModel = new MessageModel(context);
            messageModel.savePushMessageStatus("true");
        }
    }
}
