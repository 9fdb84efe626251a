/*
 * Fetches one page of message-center news over the network and tells the message view how to show
 * it: as a first page or an added page, and whether another page may follow. A load first checks
 * the stored phone token and stops if that check reports it null. Otherwise it passes the token
 * and the combined account list to the message model, and the anonymous listener chooses the view
 * method. A second method sends a click statistic for an item on the personal message page, again
 * only when a phone token is stored.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.MessageNewsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IMessageNewsView;

public class MessageNewsPresenter extends BasePresenter {

    private IMessageNewsView iMessageNewsView;
    IMessageModel iMessageModel;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private StatsModel statsModel;

    public MessageNewsPresenter(IMessageNewsView iMessageNewsView, Context context) {
        super(iMessageNewsView, context);
        this.iMessageNewsView = iMessageNewsView;
        iMessageModel = new MessageModel(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        statsModel = new StatsModel(context);
    }

    /**
     * 消息中心的 网络请求
     *
     * @param messageType 消息类型
     */
    public void programLoadMessages(String messageType, final boolean isStart, int page, final int pageSize) {

        // When the check reports no token, no request is made and the view gets no callback from
        // this call.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {//检测token
            return;
        }
        // The token is loaded again instead of reusing the value just checked; the trailing true
        // is passed to the model unchanged.
        iMessageModel.loadNetMessageForNews(messageType, phoneModel.loadPhoneToken(), PhoneUtil.getAccountCombination(accountModel.loadAccountList()), page, pageSize, new PhoneKeyListener<MessageNewsBean>() {
            @Override
            public void onSuccess(MessageNewsBean response) {
                // isStart chooses between filling an empty screen and adding to a list already
                // shown.
                if (isStart) {//开始页面

                    isStartView(response, pageSize);
                } else {
                    isOtherView(response, pageSize);
                }
            }

            // For a later page, null or empty data means the end was reached. A full page, meaning
            // a size of at least pageSize, says more may exist. With pageSize 20, 20 items give
            // showMoreMessage(data, true) and 7 items give false.
            private void isOtherView(MessageNewsBean response, int pageSize) {
                if (response.getData() == null || response.getData().isEmpty()) {
                    iMessageNewsView.showNoMoreMessage();
                } else {
                    if (response.getData().size() >= pageSize) {

                        iMessageNewsView.showMoreMessage(response.getData(), true);
                    } else {
                        iMessageNewsView.showMoreMessage(response.getData(), false);
                    }
                }
            }

            // Uses the same size rule as later pages, but an empty first page shows the no-message
            // view instead of a no-more notice.
            private void isStartView(MessageNewsBean response, int pageSize) {
                if (response.getData() == null || response.getData().isEmpty()) {
                    iMessageNewsView.showNoMessageView();
                } else {
                    if (response.getData().size() >= pageSize) {

                        iMessageNewsView.showDataAndLoadMore(response.getData(), true);
                    } else {
                        iMessageNewsView.showDataAndLoadMore(response.getData(), false);
                    }

                }
            }

            // No view method is called on failure.
            @Override
            public void onFail(MessageNewsBean netBaseBean) {

            }
        }, true);
    }

    /**
     * 个人消息页面-每一个function的点击状态统计
     */
    public void personItemViewClickLog(String logType) {
        // Unlike the message load, this uses an emptiness test, so a null or "" token ends the
        // call silently.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            return;
        }
        // logType fills both of the first two arguments, and an empty string fills the third.
        statsModel.loadClickUrlLog(logType, logType, "", phoneModel.loadPhoneToken(), accountModel.loadAccountToken());
    }

}
