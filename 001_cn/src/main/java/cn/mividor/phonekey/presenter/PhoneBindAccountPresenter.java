/*
 * Passes the stored masked phone number to a bound-accounts view, turning a null or empty mask
 * into "" so the view never gets null.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IPhoneBindAccountView;

/**
 * 已绑定账号列表
 */
public class PhoneBindAccountPresenter extends BasePresenter {
    private IPhoneBindAccountView phoneBindAccountView;
    private PhoneModel phoneModel;

    public PhoneBindAccountPresenter(Context context, IPhoneBindAccountView phoneBindAccountView) {
        super(context);
        this.phoneBindAccountView = phoneBindAccountView;
        phoneModel = new PhoneModel(context);
    }

    public void programLoadPhoneNumMask() {
        // loadPhoneMask is called twice, once for the check and once for the value.
        phoneBindAccountView.showPhoneNumMask(TextUtils.isEmpty(phoneModel.loadPhoneMask()) ? "" : phoneModel.loadPhoneMask());
    }

}
