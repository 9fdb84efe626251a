/*
 * Backs the bind-account screen: it supplies the masked phone number, loads the bound-account
 * list, and checks the account and password before sending an unbind request. That request carries
 * a dynamic code computed from the stored AES phone number, the AES verification code and the
 * project offset. It also picks which verification dialog to open from an account entry's type
 * description.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.QksBindAccountFragment;
import cn.mividor.phonekey.view.interfaces.IQksBindAccountView;

/**
 * The phone token is checked only before the list load; programVerfityAccoutAndPassword does not
 * check it.
 */
public class QksBindAccountPresenter extends BasePresenter {
    private IQksBindAccountView qksBindAccountView;
    private PhoneModel phoneModel;
    private AccountModel accountModel;
    private final ProjectModel projectModel;

    /**
     * Unlike the other presenters here, this constructor takes the context first and the fragment
     * second.
     */
    public QksBindAccountPresenter(Context context, QksBindAccountFragment qksBindAccountFragment) {
        super(qksBindAccountFragment, context);
        this.qksBindAccountView = qksBindAccountFragment;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        projectModel = new ProjectModel(context);
    }

    /**
     * Returns the stored mask unchanged for display.
     */
    public String programLoadPhoneNumMask() {
        return phoneModel.loadPhoneMask();
    }

    public void programLoadAccountList() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // The list request takes only a listener; the model gets the tokens it needs itself.
        accountModel.loadQksBindAccountList(new PhoneKeyListener<QksBindAccountBean>() {
            @Override
            public void onSuccess(QksBindAccountBean result) {
                qksBindAccountView.showBindAccount(result.getData());
            }

            @Override
            public void onFail(QksBindAccountBean result) {
                qksBindAccountView.showErrorMessage(result.getErrorMessage());
            }
        });
    }

    /**
     * The account number is only checked for presence; the request itself carries the password,
     * the dynamic code and the caller's flag, bind type and account token.
     */
    public void programVerfityAccoutAndPassword(boolean isMustQks, int displayBindType, String accountToken) {
        if (TextUtils.isEmpty(qksBindAccountView.getAccountNumber())) {
            qksBindAccountView.showErrorMessage(context.getResources().getText(R.string.toast_account_number_null).toString());
            return;
        }
        if (TextUtils.isEmpty(qksBindAccountView.getPassword())) {
            qksBindAccountView.showErrorMessage(context.getResources().getText(R.string.toast_password_null).toString());
            return;
        }
        // Runs only after the empty check, so isPasswLength always gets a non-empty password.
        if (!CheckParameterUtil.isPasswLength(qksBindAccountView.getPassword())) {
            qksBindAccountView.showErrorMessage(context.getResources().getText(R.string.toast_password_format_incorrect).toString());
            return;
        }
        // The dynamic code is computed at call time from stored values, so it changes whenever the
        // stored number, code or offset changes.
        accountModel.loadQksUnbound(qksBindAccountView.getPassword(), DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), projectModel.loadOffset()), isMustQks, displayBindType, accountToken, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                qksBindAccountView.showToast(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                // The "RequestLimit120" error code opens a dismissing dialog, and every other
                // error goes to a toast; getError must be non-null.
                if (result.getError().equals("RequestLimit120")) {
                    qksBindAccountView.showDialogDismiss(result.getErrorMessage());
                } else {
                    qksBindAccountView.showErrorToast(result.getErrorMessage());
                }
            }
        });
    }

    public void programIsMainLock(QksBindAccountBean.QksBindAccountSingleBean bean, int bindPostion) {
        // An entry whose type description is exactly "主乾坤锁" gets the main verification dialog with
        // its list position, and any other entry gets the son dialog without one.
        // getTypeDescription must be non-null.
        if (bean.getTypeDescription().equals("主乾坤锁")) {
            qksBindAccountView.showVerificationMainQksDialog(bean, bindPostion);
        } else {
            qksBindAccountView.showVerificationSonDialog(bean);
        }
    }
}
