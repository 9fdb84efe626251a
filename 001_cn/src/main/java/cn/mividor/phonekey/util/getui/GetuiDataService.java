/*
 * Bound service that hands clients a Messenger binder so they can send it Message objects. Its
 * handler saves the dKey value from a message's data bundle into UrlCommonParamters and passes all
 * other messages to the default Handler.
 */
package cn.mividor.phonekey.util.getui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import androidx.annotation.Nullable;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.project.LogUtil;

public class GetuiDataService extends Service {

    private final Messenger mMessenger = new Messenger(new MessengerHandler());

    public GetuiDataService() {
    }

    @Override
    public void onCreate() {
        LogUtil.i("GetuiDataService onCreate");
        super.onCreate();
    }

    private static class MessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only this what code is acted on; a missing dKey becomes the text "null" through
            // String.valueOf instead of throwing.
            if (msg.what == 12342) {
                //保存传入的dKey
                UrlCommonParamters.setDkey(String.valueOf(msg.getData().get("dKey")));
            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients wrap this binder in their own Messenger to deliver messages to the handler.
        return mMessenger.getBinder();
    }
}
