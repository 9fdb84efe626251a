/*
 * Serves the safety-message detail screen: it reads a stored message by code and type, and deletes
 * one message. Deletion asks the view for its one-item list. With no account token it removes the
 * local copy and closes the view at once. Otherwise it shows loading and sends a delete request;
 * on success it deletes locally, toasts the server text and closes, and on failure it only toasts
 * and hides loading, keeping the local copy.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表中消息详情
 * */

public class MessageSafetyDetailPresenter extends BasePresenter{
    private MessageModel messageModel;
    private IMessageSafetyDetailView messageSafetyDetailView;

    public MessageSafetyDetailPresenter(IMessageSafetyDetailView baseView, Context context) {
        super(baseView, context);
        this.messageModel = new MessageModel(context);
        this.messageSafetyDetailView  =baseView;
    }


    //获取消息
    public MessageBean.MessageSingleBean getMessageByCode(String code,String msgType){
        return messageModel.getMessageByCode(code,msgType);
    }

    public void deleteMessage(final String code) {
        final List<String> list = new ArrayList<>();
        list.add(code);
        List<MessageBean.MessageSingleBean> messageSingleBeans = messageSafetyDetailView.getMessageList();
        // Only the first entry is checked; a null entry skips this branch and takes the network
        // path.
        if (messageSingleBeans.get(0) != null && TextUtils.isEmpty(messageSingleBeans.get(0).getAcountToken()))
        {
            messageModel.deleteNativeMessage(list);
            messageSafetyDetailView.finish();
            return;
        }
        //显示wait等待
        messageSafetyDetailView.showLoading();
        // The view's list is fetched again and turned by loadMessageInfo into the request input.
        messageModel.loadDeteleSelectMessage(messageModel.loadMessageInfo(messageSafetyDetailView.getMessageList()), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean msgBean) {
                //隐藏wait等待
                messageSafetyDetailView.hideLoading();
                //删除本地
                messageModel.deleteNativeMessage(list);
                //关闭当前页面
                messageSafetyDetailView.showMessage(msgBean.getMessage());
                messageSafetyDetailView.finish();

            }
            @Override
            public void onFail(NetBaseBean msgBean) {
                //提示错误原因
                messageSafetyDetailView.showMessage(msgBean.getMessage());
                //隐藏wait等待
                messageSafetyDetailView.hideLoading();
            }
        });

    }
}
