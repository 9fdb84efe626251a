/*
 * Loads the content of one pushed message for the detail view and records that it was read. The
 * view provides the task id; on success the content is shown first, and then a read log is sent
 * with the push client id and the message code as a string. The seen status is stored separately,
 * as the string "false", through saveLookMessageStatus.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.PushMessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IMessageDetailView;

/**
 * 最新消息的Presenter层
 */

public class MessageDetailPresenter extends BasePresenter {
    private MessageModel messageModel;
    private IMessageDetailView messageDetailActivity;

    public MessageDetailPresenter(IMessageDetailView messageDetailActivity, Context context) {
        super(messageDetailActivity, context);
        messageModel = new MessageModel(context);
        this.messageDetailActivity = messageDetailActivity;

    }

    public void saveLookMessageStatus(){
        messageModel.savePushMessageStatus("false");
    }

    public void programPushMessage() {
        LogUtil.i("pushClientId : " + messageModel.loadPushClientId());
        // The task id comes from the view, so it must be set before this call.
        messageModel.loadPushContentMessage(messageDetailActivity.getMessageTaskId(),
                new PhoneKeyListener<PushMessageBean>() {
                    @Override
                    public void onSuccess( PushMessageBean data) {
                        messageDetailActivity.showPushMessage(data.getData().getContent());
                        // The read log runs only after a successful fetch, using the code taken
                        // from the same response.
                        messageModel.loadReadMessageLog(messageModel.loadPushClientId()
                                ,String.valueOf(data.getData().getCode()));
                    }

                    @Override
                    public void onFail( PushMessageBean data) {

                    }
                });
    }
}
