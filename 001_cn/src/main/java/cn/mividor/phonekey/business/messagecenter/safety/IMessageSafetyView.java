/*
 * Declares what a safety-message list screen must offer its presenter: loading and error feedback,
 * switching among the no-message, no-account, not-logged-in and populated states, page-by-page
 * loading with a no-more-messages state, a selection mode over checked messages, deletion of the
 * selected ones, and opening one message's detail.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IMessageSafetyView extends IBaseView {

    boolean getCheckedVisible();

    /**
     * The list comes with a flag saying whether any entry in it is checked, so the view can update
     * its selection controls without scanning the list again.
     */
    void showMessageSelectState(List<MessageBean.MessageSingleBean> messageList,boolean isListHasChecked);

    void showErrorMessage(String error);

    void showLoading();
    void hideLoading();

    void showLoadMoreMessage(List<MessageBean.MessageSingleBean> messageList, boolean isDataFromNet);

    /**
     *显示无消息view
     * */

    void showDontHasNewsView();

    void showDontMessageView();

    void showDontHasAccountView();

    void showNoLoginView();

    void showHasAccountView();

    void showNotMoreMessage();

    int getMessagePage();

    void showRefreshMessage();

    void showHasNewsView(List<MessageBean.MessageSingleBean> messageList);

    List<MessageBean.MessageSingleBean> getMessageList();

    void showExitMoreMessage();

    void showMessageSelectPager();

    void showDeleteMessageSuccess();

    List<MessageBean.MessageSingleBean> getSelectMessage();

    void deleteMessage();

    void startToMessageDetailFragment(MessageBean.MessageSingleBean msgBean);
}
