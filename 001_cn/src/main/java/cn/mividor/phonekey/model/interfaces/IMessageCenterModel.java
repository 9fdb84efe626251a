/*
 * Declares the message-center model: it loads, saves and cleans a locally cached message list,
 * fetches messages from the server by phone token and account flag, and records a maximum message
 * code per token. Results arrive through a PhoneKeyListener carrying a MessageBean, while the
 * nested listeners report whether unread messages exist and whether a delete succeeded.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.MessageFlagCode;
import cn.mividor.phonekey.bean.MessageInfo;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送页面
 */

public interface IMessageCenterModel {
    List<MessageFlagCode> loadCodeFlagList();
    public void saveMaxCodeForSameToken(List<MessageBean.MessageSingleBean> newList);
    void saveNewsAndSetFirstToReaded(ArrayList<MessageBean.MessageSingleBean> newList);
    public List<MessageBean.MessageSingleBean> loadNativeNews();//取本地缓存的数据
    public void saveNewsList(List<MessageBean.MessageSingleBean> list);
    public void cleanNativeNews();//清除本地缓存的数据
    public void loadNetNews(String phoneToken, String accountFlag, PhoneKeyListener<MessageBean> listener);//取服务器的推送信息
    void saveMessageCodeNoFirst();
    String composeAccountAndFlag();

    void updateNewsMaxCode(String token, String maxcode);

    interface OnGetNewsListener {

        void hasNoReadNews(List<MessageInfo> newList);

        void noHas();
    }
    interface OnDeleteListener{
        void deleteSuccess();
        void deleteFailed();
    }
}
