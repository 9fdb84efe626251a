/*
 * Handles the recharge authorization screen. personAccount picks between the account list and the
 * empty state. personAuthorizedLogin checks that an account is linked and one is selected, then
 * sends an order-number based authorization through AccountModel with the stored phone token. The
 * server result goes back to the view.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IAuthorizationRechargeView;

/**
 * Description：授权充值Presentar
 */
public class AuthorizationRechargePresenter extends BasePresenter {

    private final PhoneModel phoneModel;
    private AccountModel accountModel;
    private IAuthorizationRechargeView authorizationRechargeView;

    public AuthorizationRechargePresenter(Context mContext,IAuthorizationRechargeView authorizationRechargeView){
        super(mContext);
        this.authorizationRechargeView= authorizationRechargeView;
        accountModel = new AccountModel(mContext);
        phoneModel= new PhoneModel(mContext);
    }

    //个人帐号关联
    public void personAccount(){
        // No stored account token means nothing is linked, so the empty state is shown instead of
        // the list.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            authorizationRechargeView.showNotAccountView();
        }else{
            authorizationRechargeView.showAccountList(accountModel.loadAccountList());
        }
    }

    //个人帐号授权登录
    public void personAuthorizedLogin(){
       // Checks run in order: a linked account, then a selected account token. Each shows its own
       // string resource, while a missing order number ends silently.
       if(TextUtils.isEmpty(accountModel.loadAccountToken())){
           authorizationRechargeView.showErrorMessage(context.getResources().getText(R.string.error_author_addaccount_null).toString());
       }else if(TextUtils.isEmpty(authorizationRechargeView.getAccountToken())) {
           authorizationRechargeView.showErrorMessage(context.getResources().getText(R.string.error_author_account_null).toString());
       }else{
           if(TextUtils.isEmpty(authorizationRechargeView.getQbzOrderNumber()))
               return;
           accountModel.loadQbzRechargeAuthorizedLogin(
                   authorizationRechargeView.getAccountToken(),
                   phoneModel.loadPhoneToken(),
                   authorizationRechargeView.getQbzOrderNumber(),
                   new PhoneKeyListener<NetBaseBean>() {
                       @Override
                       public void onSuccess(NetBaseBean data) {
                           // Both outcomes show the response's getErrorMessage text, whereas
                           // AuthorizationLoginPresenter uses getMessage.
                           authorizationRechargeView.showAuthorLoginSuccess(data.getErrorMessage());
                       }

                       @Override
                       public void onFail(NetBaseBean data) {
                           authorizationRechargeView.showAuthorLoginFailed(data.getErrorMessage());
                       }
                   });
       }
    }

}
