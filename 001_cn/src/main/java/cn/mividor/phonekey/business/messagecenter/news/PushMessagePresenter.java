/*
 * Decides where message pages come from and hands them to an IPushMessageView. Without a phone
 * token, every page is read from the local database. With one, a first load asks the server for
 * the message count. It reads locally when the database holds at least that many and fetches from
 * the network otherwise, saving network replies to the database. Later pages follow the source
 * recorded in isDataFromNet.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.List;

public class PushMessagePresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private StatsModel statsModel;
    private IPushMessageView iMessageNewsView;
    private IMessageModel iMessageModel;
    /**
     * Set true after any network reply. Set false when the count check or its fallback picks the database.
     */
    private boolean isDataFromNet = false;

    public PushMessagePresenter(IPushMessageView iMessageNewsView, Context context) {
        super(iMessageNewsView, context);
        this.iMessageNewsView = iMessageNewsView;
        this.iMessageModel = new MessageModel(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        statsModel = new StatsModel(context);
    }

    /**
     * 决定从网络还是数据库获取数据
     * 初始或下拉刷新时 isFirst=true；isDataFromNet 表示当前数据来源于网络还是本地
     * 上拉加载时 isFirst=false；未登录时从数据库加载
     */
    public void programLoadMessages(String msgType, boolean isFirst, int page, int pageSize) {
        // An empty token counts as logged out, and paging then never touches the network.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            loadMessageFromDb(msgType, isFirst, page, pageSize);
        } else {
            if (isFirst) {
                programLoadMessageCount(msgType, page, pageSize, isFirst);
            } else {
                // Load-more reuses the first page's source. If no network reply has arrived yet,
                // the flag is still false and the database is used.
                if (isDataFromNet) {
                    loadMessageFromNet(msgType, false, page, pageSize);
                } else {
                    loadMessageFromDb(msgType, false, page, pageSize);
                }
            }
        }
    }

    /**
     * 从网络获取到消息总数，与本地数据库数据进行对比，决定数据从网络还是本地加载
     */
    public void programLoadMessageCount(String msgType, int page, int pageSize, boolean isFirst) {
        //获得信息数量
        iMessageModel.getOtherMessageCount(msgType, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                try {
                    // A missing count, or an exception while reading it, falls through to
                    // loadMessageList below, which only checks whether the database has rows.
                    if (netBaseBean.getData() != null) {
                        int msgCount;
                        // The count may arrive as an Integer or a Double, so 30.0 becomes 30. Any
                        // other type counts as 0, so a local count of 0 or more picks the
                        // database.
                        if (netBaseBean.getData() instanceof Integer){
                         msgCount = (Integer) netBaseBean.getData();
                        } else if (netBaseBean.getData() instanceof Double) {
                             double doubleCount = (Double) netBaseBean.getData();
                             msgCount = new Double(doubleCount).intValue();
                        } else {
                             msgCount = 0;
                        }
                        // For example, if the server reports 30, then 30 or more local rows picks
                        // the database and 25 picks the network. The return skips the fallback
                        // below.
                        if (iMessageModel.getNativeMessageCount(msgType) >= msgCount) {
                            isDataFromNet = false;
                            loadMessageFromDb(msgType, isFirst, page, pageSize);// 数据从数据库取得
                        } else {
                            loadMessageFromNet(msgType, isFirst, page, pageSize);//数据从网络取得
                        }
                        return;
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                loadMessageList(msgType, page, pageSize, isFirst);
            }

            @Override
            public void onFail(NetBaseBean result) {
                loadMessageList(msgType, page, pageSize, isFirst);
            }
        });
    }

    /**
     * 本地有数据则从数据库加载，否则从网络获取
     */
    private void loadMessageList(String msgType, int page, int pageSize, boolean isFirst) {
        // Fallback when the count is unknown: any local row means the database is used; none means
        // the network.
        if (iMessageModel.getNativeMessageCount(msgType) > 0) {
            isDataFromNet = false;
            loadMessageFromDb(msgType, isFirst, page, pageSize);
        } else {
            loadMessageFromNet(msgType, isFirst, page, pageSize);
        }
    }

    /**
     * 从数据库加载
     */
    private void loadMessageFromDb(String msgType, boolean isFrist, int page, int pageSize) {
        // Both branches read the same page from the database; isFrist only chooses between
        // first-page and appended display.
        if (isFrist) {
            List<MessageBean.MessageSingleBean> list = iMessageModel.loadNativeMessageList(msgType, pageSize, page);
            showMessageView(list);
        } else {
            List<MessageBean.MessageSingleBean> list = iMessageModel.loadNativeMessageList(msgType, pageSize, page);
            showMoreMessageView(list, pageSize);
        }
    }

    /**
     * 首页展示数据
     */
    private void showMessageView(List<MessageBean.MessageSingleBean> data) {
        if (data == null || data.isEmpty()){
            iMessageNewsView.showNoMessageView();
        } else {
            // The flag is always false here, and the fragment's first-page handler does not read
            // it.
            iMessageNewsView.showDataAndLoadMore(data, false);
        }
    }

    /**
     *  滑到底部展示追加数据
     */
    private void showMoreMessageView(List<MessageBean.MessageSingleBean> data, int pageSize) {
        if (data == null || data.isEmpty()){
            iMessageNewsView.showNoMoreMessage();
        } else {
            // A full page passes true so load-more stays open. With pageSize 20, 20 rows pass
            // true, while 12 rows pass false and the list end is shown.
            if (data.size() >= pageSize)
                iMessageNewsView.showMoreMessage(data, true);
            else
                iMessageNewsView.showMoreMessage(data, false);
        }
    }

    /**
     * 统计查看消息列表的点击详情的事件（个人信息模块）
     */
    public void personItemViewClickLog(String type, String title) {
        // 未登录不上传log
        String phoneToken = phoneModel.loadPhoneToken();
        if (TextUtils.isEmpty(phoneToken)) {  // 未登录
            return;
        }
        // type fills both of the first two arguments of loadClickUrlLog, followed by the title and
        // the phone and account tokens.
        String accountToken = accountModel.loadAccountToken();
        // 统计查看消息列表的点击详情的事件（个人信息模块）
        statsModel.loadClickUrlLog(type, type, title, phoneToken, accountToken);
    }

    /**
     * 从网络加载
     */
    @SuppressWarnings("unchecked")
    public void loadMessageFromNet(String msgType, boolean isFirst, int page, int pageSize) {
        // Only the page number goes to the model; pageSize is used just for the end-of-list test.
        iMessageModel.loadNetMessageForNews(msgType, page, new PhoneKeyListener<MessageBean>() {
            @Override
            public void onSuccess(MessageBean messageBean) {
                if (messageBean != null && messageBean.getData() != null )
                    iMessageModel.saveMessageList(messageBean.getData());
                // Set even when the reply has no data, so later pages keep asking the network.
                isDataFromNet = true;
                if (isFirst) {
                    if (messageBean != null && messageBean.getData() != null)
                        showMessageView(messageBean.getData());
                     else
                        showMessageView(null);
                } else {
                    // Network pages are judged against five times pageSize: with pageSize 20, only
                    // a reply of 100 or more rows keeps load-more open.
                    if (messageBean != null && messageBean.getData() != null)
                        showMoreMessageView(messageBean.getData(), pageSize * 5);
                    else
                        showMoreMessageView(null, pageSize * 5);
                }
            }

            @Override
            public void onFail(MessageBean result) {
                // A failure on page 1 shows the empty view, and on later pages it shows the end of
                // the list. isDataFromNet is left unchanged.
                if (page == 1)
                    iMessageNewsView.showNoMessageView();
                else
                    iMessageNewsView.showNoMoreMessage();
            }
        });
    }
}
