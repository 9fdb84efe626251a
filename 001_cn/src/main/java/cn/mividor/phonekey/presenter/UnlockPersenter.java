/*
 * Drives the assistant's unbind screen. It reads the phone token and the selected account token,
 * calls AccountModel's network methods and sends each result to UnlockFragment. The lock list is
 * loaded when the default account is shown, and it is loaded again after every successful unlock
 * request or cancellation, so the list on screen follows the server. Before an unlock is
 * submitted, the server is asked whether an SMS code is needed, and its reply text decides whether
 * to commit at once or open the SMS dialog. Server messages go through showErrorMesaage on both
 * success and failure.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.assistantgame.UnlockFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 小助手-解绑
 */

public class UnlockPersenter extends BasePresenter {
    private UnlockFragment unlockFragment;
    private PhoneModel phoneModel;
    private AccountModel accountModel;
    /**
     * Compared with equals against the message text returned by the verify-code check. Success
     * text that matches neither constant leaves the screen unchanged.
     */
    public static final String NEED_VERIFY = "需要验证码";
    public static final String NO_NEED_VERIFY = "不需要验证码";

    public UnlockPersenter(UnlockFragment unlockFragment, Context context) {
        super(context);
        this.unlockFragment = unlockFragment;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    /**
     * 展开账号列表
     */
    public void personAccount() {
        // Passes the current selection together with the stored account list, so the dialog can
        // show which account is chosen.
        unlockFragment.showAccountDialog(unlockFragment.getSelectAccountToken(),accountModel.loadAccountList());
    }

    /**
     * 点击验证按钮
     */
    public void personClickVerficationButton() {
        // Returns before any network call when the phone token is missing. What the user sees in
        // that case is up to BasePresenter's check.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // "UnlockCoin" is sent as the purpose of the code request. On success the fragment
        // switches to its resend-SMS button and shows the server's message.
        accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(), unlockFragment.getSelectAccountToken(), "UnlockCoin", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netServerBean) {
                unlockFragment.showNewSmsBotton();
                unlockFragment.showErrorMesaage(netServerBean.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean netServerBean) {
                unlockFragment.showErrorMesaage(netServerBean.getErrorMessage());
            }
        });
    }

    /**
     * 程序默认账号展示
     */
    public void programDefaultAccountShow() {
        // Shows the stored default account, with its mask and remark joined into one label, and
        // then requests the lock list for the selected account token.
        unlockFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()), accountModel.loadAccountToken());
        programAcerLockList();
    }

    /**
     * 是否需要验证码
     * @param serverId
     */
    public void  personIsVerifyCode(final String serverId){
        accountModel.loadIsVerifyCode(phoneModel.loadPhoneToken(), unlockFragment.getSelectAccountToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netServerBean) {
                 // The server reports its decision only through the message text, so these exact
                 // strings must match what the server sends.
                 if (netServerBean.getErrorMessage().equals(NO_NEED_VERIFY)) {
                    personCommit(serverId);
                }else if (netServerBean.getErrorMessage().equals(NEED_VERIFY)){
                     unlockFragment.showSmsVerficationDialog();
                }
            }
            @Override
            public void onFail(NetBaseBean netServerBean) {
                unlockFragment.showErrorMesaage(netServerBean.getErrorMessage());
            }
        });
    }

    /**
     * 程序获取acerlock列表
     */
    public void  programAcerLockList(){
        // The same guard applies here, so with no phone token the list is neither fetched nor
        // cleared.
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return ;
        }
        accountModel.loadAcerLockList(phoneModel.loadPhoneToken(), unlockFragment.getSelectAccountToken(), new PhoneKeyListener<AcerLockServerBean>() {
            @Override
            public void onSuccess(AcerLockServerBean acerLockServerBean) {
                getAcerLockListSuccess(acerLockServerBean);
            }

            @Override
            public void onFail(AcerLockServerBean acerLockServerBean) {
                unlockFragment.showErrorMesaage(acerLockServerBean.getErrorMessage());
            }
        });
    }

    /**
     * 获取AcerLockList成功
     */
    private void getAcerLockListSuccess(AcerLockServerBean bean){
        // Only null data shows the empty state. A non-null empty list still goes to
        // showAcerLockList with zero items.
        if (bean.getData()==null){
            unlockFragment.showNoAcerLockList();
        }else{
            // Copies the items into a new list, so the fragment gets its own list instance rather
            // than the bean's.
            List<AcerLockServerBean.DataBean> list=  new ArrayList<>() ;
            for (int i=0;i<bean.getData().size();i++){
                list.add(bean.getData().get(i));
            }
            unlockFragment.showAcerLockList(list);
        }
    }

    /**
     * 提交验证码，当前账户属性，申请acerUnLock
     * @param smsCode
     */
    private void personCommit(String smsCode) {
        personCommit(null,smsCode);
    }

    /**
     * 提交验证码，选择的acerLock，申请acerUnLock
     *
     * @param service_AcerLock_id 备用，acerId，可以为null
     * @param smsCode             短信验证码
     */
    public void personCommit(String service_AcerLock_id, String smsCode) {
        // On success the message is shown and then the lock list is reloaded, so the changed
        // unbind status appears.
        accountModel.loadAcerUnlock(phoneModel.loadPhoneToken(), unlockFragment.getSelectAccountToken(), service_AcerLock_id, smsCode, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean sucBean) {
                unlockFragment.showErrorMesaage(sucBean.getErrorMessage());
                programAcerLockList();
            }

            @Override
            public void onFail(NetBaseBean errorBean) {
                unlockFragment.showErrorMesaage(errorBean.getErrorMessage());
            }
        });
    }

    /**
     * 主动取消解绑
     * @param acerLockId
     */
    public void personCancelUnlock(String acerLockId) {
        // Works like personCommit, with acerLockId naming the lock whose unbind is cancelled. On
        // success it also reloads the list.
        accountModel.loadCacleUnlock(phoneModel.loadPhoneToken(), unlockFragment.getSelectAccountToken(), acerLockId, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean sucBean) {
                unlockFragment.showErrorMesaage(sucBean.getErrorMessage());
                programAcerLockList();
            }

            @Override
            public void onFail(NetBaseBean errorBean) {
                unlockFragment.showErrorMesaage(errorBean.getErrorMessage());
            }
        });

    }


}
