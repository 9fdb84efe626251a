/*
 * Drives the message center screen by reading the phone token, account token and account list from
 * local models, asking the message model for one page of messages, and telling the view which
 * state to show. The view supplies the current page number, the selected messages and the full
 * list, and receives every result through the asynchronous listener callbacks. Each network method
 * first runs the base class token check and stops before any request when it returns true.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IMessageCenterView;

import java.util.List;

/**
 * 消息中心逻辑层
 */

public class MessageCenterPresenter extends  BasePresenter{
    /**
     * The view that every callback reports back to; it is also asked for the page number and the
     * selection.
     */
    IMessageCenterView iMessageCenterView;
    IMessageModel iMessageModel;
    /**
     * Each model is built once in the constructor from the same context and reused by every
     * method.
     */
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private StatsModel statsModel;

    public MessageCenterPresenter(IMessageCenterView iMessageCenterView, Context context) {
        super(iMessageCenterView,context);
        this.iMessageCenterView = iMessageCenterView;
        iMessageModel = new MessageModel(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        statsModel = new StatsModel(context);
    }

    /**
     * 程序打开时先显示本地数据
     */
    public void programIsAccountExit() {
        // Stores the cached message value as the max code token before choosing a view, so it is
        // written even when no account token exists.
        iMessageModel.saveMaxCodeToken(UrlCommonParamters.getMessageCache());
        // TextUtils.isEmpty treats both null and "" as having no account token.
        if (!TextUtils.isEmpty(accountModel.loadAccountToken())){
            //有口令时判断账号是否存在
            iMessageCenterView.showHasAccountView();
        }else {
            //没有口令时显示未开通安全服务
            iMessageCenterView.showDontHasAccountView();
        }
    }



    /**
     * 正常页面刚打开时加载最新数据
     */
    public void programLoadNetNewNews(){
        // Uses the overload that takes the model; the other methods pass the loaded token string
        // instead.
        if (checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        // The account list is combined into one value by PhoneUtil and sent with the phone token
        // and the page the view reports.
        iMessageModel.loadNetNews(phoneModel.loadPhoneToken(),PhoneUtil.getAccountCombination(accountModel.loadAccountList()),
                iMessageCenterView.getMessagePage(), new PhoneKeyListener<MessageBean>() {
                    @Override
                    public void onSuccess( MessageBean data) {
                        // A null or empty page shows the no-news state, not an error.
                        if (data.getData() == null || data.getData().size() == 0){
                            iMessageCenterView.showDontHasNewsView();
                        }else {
                            // Page cap: page 49 gives 490, which is under 500, so it is shown;
                            // page 50 gives 500 and shows the error text instead. The fetch has
                            // already happened by this point.
                            if(iMessageCenterView.getMessagePage()*10>=500){
                                iMessageCenterView.showErrorMessage(context.getResources().getText(R.string.error_txt_text_message).toString());
                            }else {
                                iMessageCenterView.showHasNewsView(data.getData());
                                // The max code is saved only for a page that was actually shown.
                                iMessageModel.saveMaxCodeForSameToken(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail( MessageBean data) {

                    }
                });
    }

    /**
     * 上拉加载更多时用到
     */
    public void programLoadMoreNews(){
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        iMessageModel.loadNetNews(phoneModel.loadPhoneToken(),PhoneUtil.getAccountCombination(accountModel.loadAccountList()),
                iMessageCenterView.getMessagePage(), new PhoneKeyListener<MessageBean>() {
                    @Override
                    public void onSuccess( MessageBean data) {
                        // Same cap as the first load, but an empty page here means the end of the
                        // list rather than an empty inbox.
                        if(data.getData()!=null&&!data.getData().isEmpty()){
                            if(iMessageCenterView.getMessagePage()*10>=500){
                                iMessageCenterView.showErrorMessage(context.getResources().getText(R.string.error_txt_text_message).toString());
                            }else {
                                iMessageCenterView.showLoadMoreMessage(data.getData());
                                iMessageModel.saveMaxCodeForSameToken(data.getData());
                            }
                        }else {
                            iMessageCenterView.showDontMessageView();
                        }
                    }

                    @Override
                    public void onFail( MessageBean data) {

                    }
                });
    }

    /**
     * 阅读消息
     */
    public void personReadNews(MessageBean.MessageSingleBean messageSingleBean){
        iMessageCenterView.startToMessageDetailFragment(messageSingleBean);
    }

    /**
     * 删除选中的消息
     */
    public void programDeteleMessage() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // An empty selection shows a prompt and sends no delete request.
        if (iMessageCenterView.getSelectMessage().size() == 0) {
            iMessageCenterView.showErrorMessage(context.getResources()
                    .getText(R.string.txt_text_delete_message).toString());
            return;
        }
        // The selected items are turned into request data by the message model before they are
        // sent.
        iMessageModel.loadDeteleSelectMessage(phoneModel.loadPhoneToken()
                , iMessageModel.loadMessageInfo(iMessageCenterView.getSelectMessage())
                , new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess( NetBaseBean data) {
                        iMessageCenterView.showDeleteMessageSuccess();
                    }

                    @Override
                    public void onFail( NetBaseBean data) {
                        iMessageCenterView.showErrorMessage(data.getErrorMessage());
                    }
                });
    }

    public void programMessageSelectOrUnselect() {
        if(iMessageCenterView.getMessageList()==null){
            return;
        }
        // The model derives one flag from the selected items and the full list, and the view uses
        // it to set the select-all state.
        boolean isAll = accountModel.getIsListHasChecked(iMessageCenterView.getSelectMessage(),iMessageCenterView.getMessageList());
        iMessageCenterView.showMessageSelectState(iMessageCenterView.getMessageList(),isAll);
    }

    public void personClickSelect() {
        // Toggle: with the checkboxes visible the click deletes; otherwise it opens selection
        // mode.
        if (iMessageCenterView.getCheckedVisible()) {
            iMessageCenterView.deleteMessage();
        }else {
            iMessageCenterView.showMessageSelectPager();
        }
    }

    /**
     * 上拉加载更多时，判断是否有更多数据
     */
    public void programIsMoreLoadNews() {
        if (checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        // Sends the same request as the load-more method, but only reports whether the page has
        // entries; nothing is displayed or saved.
        iMessageModel.loadNetNews(phoneModel.loadPhoneToken(),PhoneUtil.getAccountCombination(accountModel.loadAccountList()),
                iMessageCenterView.getMessagePage(), new PhoneKeyListener<MessageBean>() {
                    @Override
                    public void onSuccess( MessageBean data) {
                        if (data.getData() == null||data.getData().isEmpty()){
                            iMessageCenterView.showNotMoreMessage();
                        }else {
                            iMessageCenterView.showExitMoreMessage();
                        }
                    }

                    @Override
                    public void onFail( MessageBean data) {

                    }
                });
    }

    /**
     * Deletes the given list directly, without the view's selection, and on success asks the view
     * to refresh instead of showing the delete-success state.
     */
    public void presonOnlyOneMessage(List<MessageBean.MessageSingleBean> messageList) {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        iMessageModel.loadDeteleSelectMessage(phoneModel.loadPhoneToken(),iMessageModel.loadMessageInfo(messageList), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess( NetBaseBean data) {
                iMessageCenterView.showRefreshMessage();
            }

            @Override
            public void onFail( NetBaseBean data) {
                iMessageCenterView.showErrorMessage(data.getErrorMessage());
            }
        });
    }

    public void saveLookMessageStatus(){
        // Marks the push message as seen by storing the string "false" as its status.
        iMessageModel.savePushMessageStatus("false");
    }

    public void personItemViewClickLog(){
        // No click log is sent without a phone token; the account token may still be empty.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())){
            return;
        }
        statsModel.loadClickUrlLog("Security", "Security", "", phoneModel.loadPhoneToken(), accountModel.loadAccountToken());
    }
}
