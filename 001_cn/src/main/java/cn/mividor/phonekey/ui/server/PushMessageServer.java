/*
 * Handles push-related intents on IntentService's worker thread: it stores the client id in the
 * shared UrlCommonParamters field, then, only after IS_UPDATE_SUCCESS is true, sends the client
 * id, or a token with its type, to a new MessageModel according to the "type" extra.
 */
package cn.mividor.phonekey.ui.server;

import android.app.IntentService;
import android.content.Intent;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;

public class PushMessageServer extends IntentService {
    private MessageModel messageModel;

    public PushMessageServer()
    {
        super("someName");
    }

    @Override
    protected void onHandleIntent( Intent intent) {
        // The client id is stored even when the update check below makes the intent return early.
        UrlCommonParamters.GETUI_CLENTID = intent.getStringExtra("clientId");
        if (!UrlCommonParamters.IS_UPDATE_SUCCESS)
            return;
        messageModel = new MessageModel(this);
        if("updateClientId".equals(intent.getStringExtra("type")))
            messageModel.loadReceiverPushInfo(intent.getStringExtra("clientId"));
        else if("loadPushToken".equals(intent.getStringExtra("type")))
        {
            String clientId = intent.getStringExtra("clientId");
            String token = intent.getStringExtra("token");
            String tokenType = intent.getStringExtra("tokenType");
            messageModel.loadPushToken(token,tokenType,clientId);
        }
    }
}
