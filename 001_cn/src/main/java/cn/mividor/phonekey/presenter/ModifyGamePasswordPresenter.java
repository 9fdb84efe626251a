/*
 * Drives the change-game-password screen: personIsCommitType checks the fragment's input in order
 * (account, server, password presence, password format) and stops at the first failure with a red
 * error, then programIsOpenIncreamentService asks the server which verification the account needs
 * and opens the SMS or the picture dialog. The picture path depends on programVeritifcationCode,
 * which stores the codeCookie that personCommit later sends with the typed code. validationType
 * and codeCookie are the state carried between these asynchronous steps.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.ModifyGamePasswordBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.assistantgame.ModifyGamePasswordFragment;

public class ModifyGamePasswordPresenter extends BasePresenter {

    private AccountModel accountModel;
    private PhoneModel phoneModel;
    /**
     * Assigned only when a picture code loads and sent unchanged by personCommit, so it is null
     * until the first picture arrives.
     */
    String codeCookie;
    /**
     * Holds the verification type the server returned for the chosen account.
     */
    private String validationType;//手机修改游戏密码验证方式
    private ModifyGamePasswordFragment iModifyGamePasswordFragment;
    public ModifyGamePasswordPresenter(Context context, ModifyGamePasswordFragment iModifyGamePasswordFragment) {
        super(iModifyGamePasswordFragment,context);
        this.iModifyGamePasswordFragment=iModifyGamePasswordFragment;
        accountModel=new AccountModel(context);
        phoneModel=new PhoneModel(context);
    }
    /**
     * 个人：显示账户选择框
     */
    public  void personAccount(){
        // The currently selected token is passed along with all stored accounts so the dialog can
        // mark the current one.
        iModifyGamePasswordFragment.showAccountDialog(iModifyGamePasswordFragment.getAccountToken(),accountModel.loadAccountList());
    }
    /**
     * 程序：默认显示账户
     */
    public void programDefaultAccountShow(){
        // The default account is labelled from the stored mask and remark joined by PhoneUtil and
        // keyed by the stored account token.
        iModifyGamePasswordFragment.showAccount(PhoneUtil.jointRemarkAccount
                (accountModel.loadAccountMask(),accountModel.loadAccountRemark()),
                accountModel.loadAccountToken());
    }
    /**
     * 程序：加载不同类型的验证码
     */

 private void programShowVerficationLayout() {
     // Reached only after validationType was checked non-empty; only exact "Sms" or "Picture1"
     // opens a dialog, and any other type shows nothing.
     if (validationType.equals("Sms")) {
         //短信
         iModifyGamePasswordFragment.showSmsVerficationDialog();

     }
     else if (validationType.equals("Picture1")) {
         iModifyGamePasswordFragment.showComplexVerificationDialog();

     }
 }
    public  void personIsCommitType(){
       if (TextUtils.isEmpty( iModifyGamePasswordFragment.getAccountToken())){
           iModifyGamePasswordFragment.showRedErrorMesaage( context.getResources().getString( R.string.error_account_empty_error));
           return;
       }
        // A server code of 0 is treated as no server selected.
        if (iModifyGamePasswordFragment.getServerCode()==0){
            iModifyGamePasswordFragment.showRedErrorMesaage( context.getResources().getString( R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty( iModifyGamePasswordFragment.getModifyGamePassword())){
            iModifyGamePasswordFragment.showRedErrorMesaage( context.getResources().getString( R.string.error_password_empty_error));
            return;
        }
        //校验游戏密码格式
        if (!CheckParameterUtil.isGamePasswordLength( iModifyGamePasswordFragment.getModifyGamePassword())){
            iModifyGamePasswordFragment.showRedErrorMesaage( context.getResources().getString( R.string.error_modify_gamepassword));
            return;
        }
        // Only when every check passes is the server asked which verification to use.
        programIsOpenIncreamentService();


    }

    /**
     * 程序：查询是否开启增量服务
     */
    public void programIsOpenIncreamentService(){
        if(checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        accountModel.loadIsOpenIncreamentServer(phoneModel.loadPhoneToken(),
               iModifyGamePasswordFragment.getAccountToken(), new PhoneKeyListener<ModifyGamePasswordBean>() {
            @Override
            public void onSuccess(ModifyGamePasswordBean modifyGamePasswordBean) {
                // An empty type counts as missing data; a failed request shows the same generic
                // message instead of the server's.
                validationType=modifyGamePasswordBean.getData();
                if (TextUtils.isEmpty( validationType)){
                    iModifyGamePasswordFragment.showRedErrorMesaage(context.getResources().getString( R.string.error_data_empty_error));
                    return;
                }
                programShowVerficationLayout();
            }

            @Override
            public void onFail(ModifyGamePasswordBean modifyGamePasswordBean) {
                iModifyGamePasswordFragment.showRedErrorMesaage(context.getResources().getString( R.string.error_data_empty_error));
            }
        });
    }

    /**
     * 个人：提交修改游戏密码
     */
    public void personCommit(){
        // No token check is made here; the request sends the current codeCookie, the typed code,
        // the new password and the selected server code.
        accountModel.loadModifyGameCommit(phoneModel.loadPhoneToken(),
                iModifyGamePasswordFragment.getAccountToken(), codeCookie,
                iModifyGamePasswordFragment.getVerficationCode(),
                iModifyGamePasswordFragment.getModifyGamePassword(),
                iModifyGamePasswordFragment.getServerCode(), new PhoneKeyListener<ModifyGamePasswordBean>() {
                    @Override
                    public void onSuccess(ModifyGamePasswordBean modifyGamePasswordBean) {
                        iModifyGamePasswordFragment.showSuccessMessage(modifyGamePasswordBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(ModifyGamePasswordBean modifyGamePasswordBean) {
                        iModifyGamePasswordFragment.showRedErrorMesaage(modifyGamePasswordBean.getErrorMessage());
                    }
                });
    }

    /**
     * 个人：点击短信验证获取验证码
     */
    public void personClickVerficationButton() {
        // The verification layout is cleared before the token check, so it is reset even when no
        // phone token exists.
        iModifyGamePasswordFragment.showCleanVerficationLayout();
        if(checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        accountModel.loadVerificationCodeLogin(iModifyGamePasswordFragment.getAccountToken(),
                "ChangeGamePwd",new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        iModifyGamePasswordFragment.showNewSmsBotton();
                        iModifyGamePasswordFragment.showVerficationSuccessMessage(netBaseBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        iModifyGamePasswordFragment.showErrorMessage(netBaseBean.getErrorMessage());
                    }
                });
    }

    /**
     * 获取图片验证码
     */
    public void programVeritifcationCode(){
        accountModel.loadVerificationCode("changeGamePwd",new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean verificationCodeBean) {
                // The cookie is stored before the image is shown, so the code the user types
                // always pairs with the picture being displayed.
                codeCookie = verificationCodeBean.getCodeCookie();
                iModifyGamePasswordFragment.showDialogBitmap(verificationCodeBean.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean verificationCodeBean) {
                // On failure a fixed network error text is shown, whatever the reply contains.
                iModifyGamePasswordFragment.showErrorMessage(context.getText(R.string.netstatus_connect_error)+"");
            }
        });
    }

}
