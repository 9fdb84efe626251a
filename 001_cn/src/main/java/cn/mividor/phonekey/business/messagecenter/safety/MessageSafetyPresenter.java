/*
 * Drives the security message screen for IMessageSafetyView: it chooses the layout from the stored
 * phone and account tokens, loads message pages, and deletes selected messages. On a first load or
 * refresh it compares the server's message count with the local count. It reads from the local
 * store when the local count is at least as large; otherwise it fetches from the network and saves
 * the result locally. The source chosen is kept in isDataFromNet, so later load-more pages come
 * from the same place. Deletes go to the server only for messages that carry an account token. The
 * local copies are removed after that request succeeds, or right away when no token is present.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageSafetyPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * Set to false when the first page is read from the local store, and to true after a network
     * page arrives. Later pages follow it.
     */
    private boolean isDataFromNet = false;
    /**
     * The view receives every result. iMessageModel serves both the network calls and the local
     * message store.
     */
    IMessageSafetyView iMessageSafetyView;
    IMessageModel iMessageModel;
    private StatsModel statsModel;

    public MessageSafetyPresenter(IMessageSafetyView iMessageSafetyView, Context ctx) {
        super(iMessageSafetyView, ctx);
        this.iMessageSafetyView = iMessageSafetyView;
        this.iMessageModel = new MessageModel(ctx);
        this.accountModel = new AccountModel(ctx);
        this.phoneModel = new PhoneModel(ctx);
        statsModel = new StatsModel(ctx);
    }


    //判断手机令牌是否存在，如果不存在，直接显示未登录的界面，如果存在，请求接口判断账号令牌存在，反之账号令牌不存在
    public void programIsAccountExit() {
        // A missing phone token takes priority, so a user with no phone login sees the login
        // prompt even if an account token is stored.
        String phoneToken = phoneModel.loadPhoneToken();
        if (TextUtils.isEmpty(phoneToken)) {
            iMessageSafetyView.showNoLoginView();
            return;
        }
        String accountToken = accountModel.loadAccountToken();
        if (TextUtils.isEmpty(accountToken)) {
            iMessageSafetyView.showDontHasAccountView();
        } else {
            iMessageSafetyView.showHasAccountView();
        }
    }

    public void programLoadNewsList(String messageType, int currentPage, int pageSize, boolean isFirstLoad) {
        // Refreshes and first loads always go through the count check, which can switch the data
        // source. Later pages keep the source chosen for page 1.
        if (isFirstLoad) {//isFirstLoad 为true 代表刷新，或 第一次加载
            programLoadMessageCount(messageType, currentPage, pageSize, true);
            return;
        }
        if (isDataFromNet) { //如果从网络获取的数据
            loadMessageFromNet(currentPage, false);
        } else{
            loadMessageFromDb(messageType, false, currentPage, pageSize);
        }
    }

    public void programLoadMessageCount(final String messageType, final int currentPage, final int pageSize, final boolean isFirstLoad) {
        //账号信息
        String uniqueIDCombination = PhoneUtil.getAccountCombination(accountModel.loadAccountList());
        // Every call makes a network request for the server's count, built from the combined ids
        // of all stored accounts.
        iMessageModel.getSafetyMessageCount(uniqueIDCombination, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                try { //安全消息数量
                    if (data.getData() != null) {
                        int securityCount = 0;
                        // The count may arrive as an Integer or a Double, for example 12.0 from a
                        // JSON parser, which becomes 12. Any other type leaves the count at 0.
                        if (data.getData() instanceof Integer) {
                            securityCount = (int) data.getData();
                        } else if (data.getData() instanceof Double) {
                            double value = (double) data.getData();
                            Double valDouble = new Double(value);
                            securityCount = valDouble.intValue();
                        }
                        int nativeCount = iMessageModel.getNativeMessageCount(messageType);
                        // Example: with 30 on the server and 25 stored locally, the page comes
                        // from the network; with 30 or more stored locally, it comes from the
                        // local store.
                        if (nativeCount >= securityCount) {
                            isDataFromNet = false;
                            loadMessageFromDb(messageType, isFirstLoad, currentPage, pageSize);
                        } else {
                            loadMessageFromNet(currentPage, isFirstLoad);
                        }
                        return;
                    }

                } catch (Exception e) {
                    LogUtil.e(e);
                }
                // This is reached when the count is null or the count check threw an exception;
                // onFail also ends up here. Without a count, any stored message is enough to read
                // locally.
                loadMessageList(messageType, currentPage, pageSize, isFirstLoad);
            }

            @Override
            public void onFail(NetBaseBean data) {
                loadMessageList(messageType, currentPage, pageSize, isFirstLoad);
            }
        });

    }

    private void loadMessageList(String messageType, int currentPage, int pageSize, boolean isFirstLoad) {
        // Same choice as the count check, without a server count: at least one stored message
        // means read locally; none means fetch from the network.
        if (iMessageModel.getNativeMessageCount(messageType) > 0) {
            isDataFromNet = false;
            loadMessageFromDb(messageType, isFirstLoad, currentPage, pageSize);
        } else {
            loadMessageFromNet(currentPage, isFirstLoad);
        }
    }

    private void loadMessageFromDb(String messageType, boolean isFirst, int currentPage, int pageSize) {
        // The model takes pageSize before the page number.
        List<MessageBean.MessageSingleBean> beanList = iMessageModel.loadNativeMessageList(messageType, pageSize, currentPage);
        showMessage(beanList, isFirst, false);
    }

    private void showMessage(List<MessageBean.MessageSingleBean> beanList, boolean isFirst, boolean isDataFromNet) {
        // An empty or null page shows the no-news layout on a first load. On later pages it only
        // shows the no-more-messages toast.
        if (beanList == null || (beanList != null && beanList.size() == 0)) {  //未获取到数据，或者 获取数据为null
            if (isFirst) {
                iMessageSafetyView.showDontHasNewsView();
            } else {
                iMessageSafetyView.showDontMessageView();
            }
            return;
        }
        // The cap uses a fixed 10 per page. Page 50 gives 500, which reaches the limit and shows
        // an error instead of the list. Page 49 gives 490 and is shown normally.
        if (iMessageSafetyView.getMessagePage() * 10 >= 500) { //超过最大页数
            iMessageSafetyView.showErrorMessage(context.getResources().getText(R.string.error_txt_text_message).toString());
        } else { //正常加载
            if (isFirst) {
                iMessageSafetyView.showHasNewsView(beanList);
            } else {
                iMessageSafetyView.showLoadMoreMessage(beanList, isDataFromNet);
            }
        }
    }

    public void loadMessageFromNet(final int currentPage, final boolean isFirst) {
        //获取帐号组合id参数
        String uniqueIDCombination = PhoneUtil.getAccountCombination(accountModel.loadAccountList());

        // Only the page number is sent. The server decides how many messages a page holds.
        iMessageModel.loadNetNews(uniqueIDCombination, currentPage, new PhoneKeyListener<MessageBean>() {
            @Override
            public void onSuccess(MessageBean response) {
                if (response.getData() != null) {
                    showMessage(response.getData(), isFirst, true);
                    // The page is shown first and then saved locally. The flag set afterwards
                    // affects only later load-more calls, because showMessage already received
                    // true. A response with null data reaches neither the view nor the store.
                    iMessageModel.saveMessageList(response.getData());
                    isDataFromNet = true;
                }
            }

            @Override
            public void onFail(MessageBean response) {
                // This uses the page number, not isFirst, to choose between the empty layout and
                // the no-more-messages toast.
                if (currentPage == 1) {
                    iMessageSafetyView.showDontHasNewsView();
                } else {
                    iMessageSafetyView.showDontMessageView();
                }
            }
        });
    }

    //跳转到详情 把消息体传过去
    public void personReadNews(MessageBean.MessageSingleBean singleBean) {
        iMessageSafetyView.startToMessageDetailFragment(singleBean);
    }

    public void programDeteleMessage() {
        final List<MessageBean.MessageSingleBean> singleboxList = iMessageSafetyView.getSelectMessage();
        // Nothing selected gives an error toast, and nothing is deleted.
        if (singleboxList.size() == 0) {
            iMessageSafetyView.showErrorMessage(context.getResources().getText(R.string.txt_text_delete_message).toString());
        } else {
            List<MessageBean.MessageSingleBean> filterElements = filterNullToken(singleboxList);
            // When no selected message has an account token, the deletion is local only and
            // reported as a success right away.
            if (filterElements.size() == 0) {//如果过滤没有数据，删除本地数据
                iMessageModel.deleteNativeMessage(getSelectedMessageList(singleboxList));
                iMessageSafetyView.showDeleteMessageSuccess();
            } else {
                // The dialog stays up during the server request, and both callbacks dismiss it.
                iMessageSafetyView.showLoading();
                iMessageModel.loadDeteleSelectMessage(iMessageModel.loadMessageInfo(filterElements), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean response) {
                        iMessageSafetyView.hideLoading();
                        // After the server accepts the request, every selected message is removed
                        // locally by its code, including those without a token that were not sent.
                        iMessageModel.deleteNativeMessage(getSelectedMessageList(singleboxList));
                        iMessageSafetyView.showDeleteMessageSuccess();
                    }

                    @Override
                    public void onFail(NetBaseBean response) {
                        iMessageSafetyView.hideLoading();
                        // For the three token-expiry statuses no toast is shown. Any other failure
                        // shows the server's message.
                        if (!"AccountTokenExpired".equals(response.getStatus())
                                && !"PhoneTokenExpired".equals(response.getStatus())
                                && !"PhoneTokenReLogin".equals(response.getStatus())) {
                            iMessageSafetyView.showErrorMessage(response.getMessage());
                        }
                    }
                });
            }
        }
    }

    private List<MessageBean.MessageSingleBean> filterNullToken(List<MessageBean.MessageSingleBean> singleboxList) {
        List<MessageBean.MessageSingleBean> filterList = new ArrayList<>();
        for (MessageBean.MessageSingleBean bean : singleboxList) {
            // Only non-null beans with a non-empty account token are kept for the server request.
            if ((bean != null) && !TextUtils.isEmpty(bean.getAcountToken())) {
                filterList.add(bean);
            }
        }
        return filterList;
    }

    private List<String> getSelectedMessageList(List<MessageBean.MessageSingleBean> singleboxList) {
        List<String> messageIDList = new ArrayList<>();
        for (MessageBean.MessageSingleBean bean : singleboxList) {
            // Null entries are skipped, so the list of codes can be shorter than the selection.
            if (bean != null) {
                messageIDList.add(bean.getCode());
            }
        }
        return messageIDList;
    }

    public void programMessageSelectOrUnselect() {
        List<MessageBean.MessageSingleBean> messageList = iMessageSafetyView.getMessageList();
        if (messageList == null) {
            return;
        }
        List<MessageBean.MessageSingleBean> selectMessageList = iMessageSafetyView.getSelectMessage();
        // The model decides from the selected and full lists whether items are checked.
        // showMessageSelectState then sets every item to the opposite.
        boolean isListHasChecked = accountModel.getIsListHasChecked(selectMessageList,
                iMessageSafetyView.getMessageList());
        iMessageSafetyView.showMessageSelectState(iMessageSafetyView.getMessageList(), isListHasChecked);
    }

    public void personClickSelect() {
        // If checkboxes are visible, the action deletes; otherwise it enters selection mode.
        if (iMessageSafetyView.getCheckedVisible()) {
            iMessageSafetyView.deleteMessage();
        } else {
            iMessageSafetyView.showMessageSelectPager();
        }
    }

    public void personItemViewClickLog() {
        // No log is sent without a phone token. Otherwise both stored tokens go with the Security
        // click record.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) return;

        statsModel.loadClickUrlLog("Security",
                "Security", "",
                phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken());
    }
}
