/*
 * Declares a message center list. A caller reads the full list, the selected subset, the current
 * int page and the checkbox visibility. It then drives the empty, loaded, load-more, multi-select,
 * delete and detail states through the show methods. Every list here holds
 * MessageBean.MessageSingleBean items.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;

import java.util.List;

public interface IMessageCenterView extends IBaseView {
    List<MessageBean.MessageSingleBean> getMessageList();
    List<MessageBean.MessageSingleBean> getSelectMessage();
    int getMessagePage();
    boolean getCheckedVisible();
    void deleteMessage();
    void showErrorMessage(String message);//提示
    void showHasNewsView(List<MessageBean.MessageSingleBean> messageList);
    void showDontHasNewsView();
    void showHasAccountView();
    void showDontHasAccountView();
    void showRefreshMessage();//刷新消息界面
    void showMessageSelectPager();//点击多选，隐藏单选，显示全选checkbox
    /**
     * Takes the messages and a visibility flag together, so the selection and checkbox visibility
     * are updated in one call.
     */
    void showMessageSelectState(List<MessageBean.MessageSingleBean> messags,boolean isVisible);//显示选择中的消息
    void showLoadMoreMessage(List<MessageBean.MessageSingleBean> messageList);//显示加载更多消息
    void showDeleteMessageSuccess();//删除成功
    void startToMessageDetailFragment(MessageBean.MessageSingleBean messageBeanSingle);//启动到详情界面
    void showDontMessageView();
    void showExitMoreMessage();
    void showNotMoreMessage();
}
