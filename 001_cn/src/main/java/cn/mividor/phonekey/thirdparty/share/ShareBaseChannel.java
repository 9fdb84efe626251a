/*
 * Base class for one share target. The constructor stores the context and share data, registers a
 * receiver for the share-result broadcast action, and then calls the subclass init() hook; callers
 * invoke share() afterwards. A result broadcast sent by ShareUtil.sendShareResReceiver reaches
 * MyReceiver, which maps the result code to one ShareResultListener callback and then unregisters
 * itself.
 */
package cn.mividor.phonekey.thirdparty.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.util.project.LogUtil;

public abstract class ShareBaseChannel {
    protected ShareInfoBean shareInfoToChannelBean;
    protected Context context;
    private final MyReceiver shareResReceiver;
    /**
     * 保存context和分享需要的信息，注册SHARE_RESULT_RECEIVER_TAG广播，然后初始化SDK
     */
    public ShareBaseChannel(Context context, ShareInfoBean shareInfoToChannelBean){
        this.shareInfoToChannelBean=shareInfoToChannelBean;
        this.context=context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShareContent.SHARE_RESULT_RECEIVER_TAG);
        shareResReceiver = new MyReceiver();
        context.registerReceiver(shareResReceiver,intentFilter);//注册广播，用于监听分享结果
        // init() runs inside this constructor, before the subclass's own field initializers. A
        // subclass field with an initializer would overwrite whatever init() stored in it.
        init();

    }

    /**
     * 这是个公共的广播，用于共享回调
     */
    public class MyReceiver extends BroadcastReceiver {
        public MyReceiver(){}

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.e("restag = "+intent.getIntExtra("resTag",ShareContent.SHARE_RES_NOT_DEFINED)
                    +".resMsg ="+intent.getStringExtra("resMsg"));
            // A null listener skips the callbacks, but the receiver is still unregistered below.
            // Codes outside the four cases fire no callback, including the SHARE_RES_NOT_DEFINED
            // default for a missing extra.
            if(shareInfoToChannelBean.getListener()!=null){
                switch (intent.getIntExtra("resTag",ShareContent.SHARE_RES_NOT_DEFINED)){
                    case ShareContent.SHARE_RES_SUCCESS:
                        shareInfoToChannelBean.getListener().onComplete();
                        break;
                    case ShareContent.SHARE_RES_NO_INSTALL:
                        shareInfoToChannelBean.getListener().onNoInstall();
                        break;
                    case ShareContent.SHARE_RES_CANCEL:
                        shareInfoToChannelBean.getListener().onCancel();
                        break;
                    case ShareContent.SHARE_RES_ERROR:
                        shareInfoToChannelBean.getListener().onError(intent.getStringExtra("resMsg"));
                        break;
                }

            }
            context.unregisterReceiver(shareResReceiver);//要用接收方的context解绑
        }
    }
    public abstract void share(Activity activity);
    protected abstract void init();
}
