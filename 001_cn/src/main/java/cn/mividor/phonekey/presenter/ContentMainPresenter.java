/*
 * Coordinates the main content screen. It switches the selected account, shows the account
 * switcher and message center, and reacts to stored self-open flags. It also times how long the
 * user stays on a page, parses bind-apply push messages and answers them. The selected account's
 * remark, mask and token live in AccountModel, so later reads of the current token see whatever
 * personSelectAccount saved last. Stay timing works in pairs of calls: fromState 2 starts the
 * timer, and a later call for page 2 with another fromState either discards or uploads the time.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IContentMainView;

import com.google.gson.Gson;

public class ContentMainPresenter extends BasePresenter {

    private IContentMainView iContentMainView;
    private AccountModel accountModel;
    private PhoneModel phoneModel;
    private MessageModel messageModel;
    private StatsModel mStatsModel;

    public ContentMainPresenter(IContentMainView iContentMainView, Context mContext) {
        super(iContentMainView, mContext);
        this.iContentMainView = iContentMainView;
        accountModel = new AccountModel(mContext);
        phoneModel = new PhoneModel(mContext);
        messageModel = new MessageModel(mContext);
        mStatsModel = new StatsModel(mContext);
    }

    //选中帐号
    public void personSelectAccount(AccountInfo accountInfo) {
        // A null or empty remark is saved as "", so an earlier account's remark is overwritten
        // rather than kept.
        if (!TextUtils.isEmpty(accountInfo.getRemarkName())) {
            accountModel.saveRemarkName(accountInfo.getRemarkName());
        }else{
            accountModel.saveRemarkName("");
        }
        accountModel.saveAccountMask(accountInfo.getAccountsubname());
        // The token is saved after the remark and mask, and only then is the view asked to
        // refresh.
        accountModel.saveAccountToken(accountInfo.getAccountToken());
        iContentMainView.showRefreshView();
    }

    //帐号切换视图
    public void personAccountListPop() {
        String accountToken = accountModel.loadAccountToken();
        if (TextUtils.isEmpty(accountToken)) {
            // Without a stored account, only a toast is shown.
            iContentMainView.showToast(R.string.txt_text_addount_bunild);
        } else {
            iContentMainView.showAccountListPop(accountToken,accountModel.loadAccountInfos());
        }
    }

    //显示消息中心并重置推送消息状态
    public void programHasAccountToken() {
        iContentMainView.showMassageCenterFragment();
        // The push message status is reset to the string "false" each time the message center is
        // shown.
        messageModel.savePushMessageStatus("false");
    }

    //判断是自己开通轻快锁
    public void programSelfOpenQks() {
        // The stored code picks the reaction. Open_NotPhoneEKey and Close_NotPhoneEKey show a
        // dialog with the stored message, Open_PhoneEKey shows one without it, and Close_PhoneEKey
        // only clears. Each matched code clears both stored values, so its dialog is not repeated,
        // while an unknown or missing code leaves them in place.
        if ("Open_NotPhoneEKey".equals(accountModel.loadSelfOpenQksError())) {
            iContentMainView.showHasSelfOpenQksOrEKeyDialog(accountModel.loadSelfOpenQksMassage());
            cleanSelfOpenQksTag();
        } else if ("Close_NotPhoneEKey".equals(accountModel.loadSelfOpenQksError())) {
            iContentMainView.showHasEKeyDialog(accountModel.loadSelfOpenQksMassage());
            cleanSelfOpenQksTag();
        } else if ("Open_PhoneEKey".equals(accountModel.loadSelfOpenQksError())) {
            iContentMainView.showHasSelfOpenQksDialog();
            cleanSelfOpenQksTag();
        } else if ("Close_PhoneEKey".equals(accountModel.loadSelfOpenQksError())) {
            cleanSelfOpenQksTag();
        }
    }

    //清除自主开通轻快锁的标记
    private void cleanSelfOpenQksTag() {
        accountModel.cleanSelfOpenQksError();
        accountModel.cleanSelfOpenQksMassage();
    }

    //引导开启轻快锁
    public void programHasEKeyDialog(String message) {
        iContentMainView.showHasEKeyDialog(message);
    }

    //统计界面停留时间
    public void programStatisticalResidenceTime(int page,int fromState) {
        // Nothing is timed while there is no phone token.
        if(TextUtils.isEmpty(phoneModel.loadPhoneToken())){
            return;
        }
        // fromState 2 starts timing for any page. Otherwise only page 2 acts: a stored stay below
        // 60 is cleared (for example 45), and 60 or more is sent to the server.
        if(fromState== 2){
            mStatsModel.startStayDuringTime();
        }else{
            if(page==2){
                if(mStatsModel.loadStayTime()<60){
                    LogUtil.i(".....不超过60秒........");
                    mStatsModel.cleanStayDuringTime();
                }else{
                    LogUtil.i(".....超过60秒........");
                    mStatsModel.loadNetStayDuringTime();
                }
            }
        }
    }

    //应用平台绑定申请通知
    public void programQksBindApplyNotify(String message) {
        try {
            // Parsing uses Gson. Malformed JSON, or a null event type reaching equals, ends in the
            // catch and is only logged.
            ApplyNotifyMessageBean applyNotifyMessageBean = new Gson().fromJson(message, ApplyNotifyMessageBean.class);
            // A missing outer or inner data object ends the call without showing anything.
            if (applyNotifyMessageBean.getData() == null) {
                return;
            }
            if (applyNotifyMessageBean.getData().getData() == null) {
                return;
            }
            // Event type "result" shows the result message; every other type is shown as a new
            // apply request.
            if (applyNotifyMessageBean.getData().getEventType().equals("result")) {
                iContentMainView.showApplyNotifyResultMessage(applyNotifyMessageBean.getData().getData());
            } else {
                iContentMainView.showApplyNotifyMessage(applyNotifyMessageBean.getData().getData());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    //轻快锁绑定申请应答
    public void presonQksBind() {
        // Both a phone token and a stored account token are needed, and a missing account token
        // returns silently.
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        if (TextUtils.isEmpty(accountModel.loadAccountToken()))
            return;
        // The apply code and agree flag come from the view. The request also carries the current
        // account token and a combined token built from all stored account infos.
        accountModel.loadOperateQksBind(iContentMainView.getApplyCode(),
                iContentMainView.isAgreenBind(), accountModel.loadAccountToken(),
                accountModel.getAccountCombinationToken(accountModel.loadAccountInfos()),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        // Both outcomes show the response's error message through
                        // showErrorMessage.
                        iContentMainView.showErrorMessage(netBaseBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        iContentMainView.showErrorMessage(netBaseBean.getErrorMessage());
                    }
                });
    }

    //加载拼接的帐号
    public String programGetAccountCombination() {
        // Uses the no-argument getAccountCombinationToken, while presonQksBind passes the account
        // infos explicitly.
        return accountModel.getAccountCombinationToken();
    }

    //获取手机token
    public String programGetPhoneToken() {
        return phoneModel.loadPhoneToken();
    }
}
