/*
 * Presenter that fetches one push message by the id the view supplies and shows its content. It
 * then sends a read log built from the stored push client id and the message's code. A failed
 * fetch shows the error message instead. It can also record the push-message status as the string
 * false.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.PushMessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.view.interfaces.IPushMessageResultFragmentView;

public class PushMessageResultPresenter extends BasePresenter {

    IPushMessageResultFragmentView pushMessageResultFragmentView;
    private MessageModel messageModel;

    public PushMessageResultPresenter(IPushMessageResultFragmentView pushMessageResultFragmentView, Context context) {
        super(pushMessageResultFragmentView, context);
        this.pushMessageResultFragmentView = pushMessageResultFragmentView;
        messageModel = new MessageModel(context);
    }

    public void saveLookMessageStatus() {
        // false + "" gives the string "false", so the status is stored as text rather than as a
        // boolean.
        messageModel.savePushMessageStatus(false + "");
    }

    public void programPushMessageInfo() {
        messageModel.loadPushContentMessage(pushMessageResultFragmentView.getMessageId(), new PhoneKeyListener<PushMessageBean>() {
            @Override
            public void onSuccess(PushMessageBean pushMessageBean) {
                pushMessageResultFragmentView.showPushMessage(pushMessageBean.getData().getContent());
                // The read log is sent only on success and only after the content has been passed
                // to the view.
                messageModel.loadReadMessageLog(messageModel.loadPushClientId(), pushMessageBean.getData().getCode()+"");
            }

            @Override
            public void onFail(PushMessageBean pushMessageBean) {
                pushMessageResultFragmentView.showErrorMessage(pushMessageBean.getErrorMessage());
            }
        });
    }
}
