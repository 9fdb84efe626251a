/*
 * Builds the phone-certification page address for AuthPhoneWebActivity: a fixed endpoint followed
 * directly by the base presenter's common parameters, with no separator added here.
 */
package cn.mividor.phonekey.business.accountsecurity.authphone;

import android.content.Context;

import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

public class AuthPhonePresenter extends CommonWebViewPresenter {

    private PhoneModel phoneModel;
    private AccountModel accountModel;

    /**
     * Also creates a phone model and an account model from the same context and keeps them in
     * fields.
     */
    public AuthPhonePresenter(IBaseView view, Context context) {
        super(view, context);
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/account/mobilePhoneCertify" + getCommonParameter();
    }

}
