/*
 * Validates the identity registration form and submits it through AccountModel.
 * programVerifyRegisterInfo runs its checks in a fixed order: phone token, name, ID number present
 * and well formed, email present and well formed, then account name. It stops at the first
 * failure. Only when every check passes does it send the four values plus the phone token. The
 * server reply's message is then routed to showSuccessMessage or showErrorMessage.
 */
package cn.mividor.phonekey.business.login.threeCertification;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

/**
 * 三证认证注册Presenter
 *
 */

public class ThreeCertificationPresenter extends BasePresenter
{
    private IThreeCertificationView registerInfoView;
    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public ThreeCertificationPresenter(IThreeCertificationView view, Context context)
    {
        super(view, context);
        this.registerInfoView = view;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 校验验证用户信息，成功后会返回数据
     */
    public void programVerifyRegisterInfo()
    {
        // When the base check reports true, this method returns without showing a message of its
        // own.
        if (checkPhoneTokenIsNull(phoneModel))
        {
            return;
        }
        if (TextUtils.isEmpty(registerInfoView.getUserName()))
        {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_name_null).toString());
            return;
        }
        if (TextUtils.isEmpty(registerInfoView.getCertificationCode()))
        {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_id_number_null).toString());
            return;
        }
        // The format check runs after the empty check, so blank input gets the missing-ID message
        // and not the invalid-ID one; email follows the same pattern.
        if (!CheckParameterUtil.isIdNumber(registerInfoView.getCertificationCode()))
        {
            registerInfoView.showErrorMessage(context.getText(R.string.error_id_number_Error).toString());
            return;
        }
        if (TextUtils.isEmpty(registerInfoView.getUserEmail()))
        {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_email_number_null).toString());
            return;
        }
        if (!CheckParameterUtil.isEmail(registerInfoView.getUserEmail()))
        {
            registerInfoView.showErrorMessage(context.getText(R.string.error_email_Error).toString());
            return;
        }
        // A missing account name ends the method silently, so the tap shows no feedback from here.
        if (TextUtils.isEmpty(registerInfoView.getAccount()))
        {
            return;
        }

        //注册信息验证
        accountModel.loadVerifyUserRegisterInfo(registerInfoView.getUserName(),
                registerInfoView.getCertificationCode(),
                registerInfoView.getUserEmail(),
                registerInfoView.getAccount(),
                phoneModel.loadPhoneToken(),
                new PhoneKeyListener<NetBaseBean>()
                {
                    @Override
                    public void onSuccess(NetBaseBean data)
                    {
                        // The server message is handed to the view as is; the view decides what to
                        // do with it.
                        registerInfoView.showSuccessMessage(data.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data)
                    {
                        registerInfoView.showErrorMessage(data.getMessage());
                    }
                });
    }
}
