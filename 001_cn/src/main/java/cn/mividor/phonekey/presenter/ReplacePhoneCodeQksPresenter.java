/*
 * Coordinates a screen that replaces an account's quick key by phone verification code: it reads
 * the stored account and phone data from three models, sends network requests through
 * AccountModel, and passes each result back to the fragment view. The network methods share one
 * guard order. First they call checkPhoneTokenIsNull(phoneModel), then they check that the view
 * holds an account token, and they return early if either check fails. The final submit,
 * personPhoneCodeReplaceQks, also needs a non-empty account and verification code, and it computes
 * a dynamic code at the moment of sending.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplacePhoneCodeQksFragment;
import cn.mividor.phonekey.view.interfaces.IReplacePhoneDyCodeQksFragment;

/***************************************************************************************************
 * 功能：通过手机验证码替换快速键页的控制类
 **************************************************************************************************/
public class ReplacePhoneCodeQksPresenter extends BasePresenter {
    /**
     * All three models are built in the constructor from the same context, so each method reads
     * the same stored state.
     */
    private final AccountModel accountModel;  //数据类
    private final PhoneModel phoneModel;
    private final ProjectModel projectModel;
    /**
     * The view is assigned only in the constructor, and every callback reports through it.
     */
    private IReplacePhoneDyCodeQksFragment phoneCodeQksFragment; // 执行任务代理类

    /**
     * The concrete fragment is passed both to BasePresenter and to this class, which keeps it only
     * through its view interface.
     */
    public ReplacePhoneCodeQksPresenter(ReplacePhoneCodeQksFragment replaceManualFragment, Context context) {
        super(replaceManualFragment, context);
        this.phoneCodeQksFragment = replaceManualFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);

    }

    /**
     * The label joins the stored mask and remark through PhoneUtil.jointRemarkAccount, and the
     * stored token is handed over with it so the view holds it for later requests.
     */
    public void programDefaultAccountShow() {
        phoneCodeQksFragment.showAccountToken(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel
                .loadAccountRemark()), accountModel
                .loadAccountToken());
    }

    public void personAccount() {
        // The view's current token is passed together with the stored account list.
        phoneCodeQksFragment.showAccountDialog(phoneCodeQksFragment.getAccountToken(), accountModel
                .loadAccountList());
    }

    public String programLoadPhoneNumMask() {
        // A null or empty mask becomes "", so callers never receive null here.
        return TextUtils.isEmpty(phoneModel.loadPhoneMask()) ? "" : phoneModel.loadPhoneMask();
    }

    public void personVerficationCode() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        // An empty account token ends the method silently, with no message shown to the user.
        if (TextUtils.isEmpty(phoneCodeQksFragment.getAccountToken())) {
            //账号信息不能为空
            return;
        }
        // The scene string "ChangeMainEKeyByPhone" is sent along with the account token when the
        // SMS code is requested.
        accountModel.loadVerificationCodeLogin(
                phoneCodeQksFragment.getAccountToken(),
                "ChangeMainEKeyByPhone",
                new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                        // Even on success, the text shown comes from the response's
                        // getErrorMessage.
                        phoneCodeQksFragment.showVerCodeSuccess(phoneKeyBaseResult.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean phoneKeyBaseResult) {
                        phoneCodeQksFragment.showVerCodeLoginFail(phoneKeyBaseResult.getErrorMessage());
                    }
                });
    }

    public void programAccountAuthentication() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        if (TextUtils.isEmpty(phoneCodeQksFragment.getAccountToken())) {
            //账号信息不能为空
            return;
        }
        // The literal "true" is passed as the third argument after the phone token and account
        // token.
        accountModel.loadReplaceQksStart(phoneModel.loadPhoneToken(), phoneCodeQksFragment
                .getAccountToken(), "true", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                phoneCodeQksFragment.showCertifiedSuccess(phoneKeyBaseResult.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean phoneKeyBaseResult) {
                phoneCodeQksFragment.showCertifiedFailed(phoneKeyBaseResult.getErrorMessage());
            }
        });

    }

    /**
     * 验证账号获取快速键
     */
    public void personPhoneCodeReplaceQks() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        if (TextUtils.isEmpty(phoneCodeQksFragment.getAccountToken())) {
         // 账号标识不能为空

            return;
        }

        // Unlike the silent token check above, an empty account or verification code shows an
        // error string from resources.
        if (TextUtils.isEmpty(phoneCodeQksFragment.getAccount())) {
          //账号不为空
            phoneCodeQksFragment
                    .showErrorTest(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (TextUtils.isEmpty(phoneCodeQksFragment.getVerficationCode())) {
         // 验证码不能为空
            phoneCodeQksFragment
                    .showErrorTest(context.getResources()
                            .getString(R.string.error_vercode_empty_error));
            return;
        }
        // The dynamic code is derived now from the AES-stored phone number, the AES-stored
        // verification code and the project offset. Both success and failure go to
        // showErrorMessage, so the view is not told which outcome occurred.
        accountModel.loadReplacePhoneCodeQks(phoneModel.loadPhoneToken(),
                phoneCodeQksFragment.getAccountToken(), phoneCodeQksFragment.getVerficationCode(),
                DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(),
                        phoneModel.loadVerificationCodeAes(), projectModel.loadOffset()), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                        phoneCodeQksFragment.showErrorMessage(phoneKeyBaseResult.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean phoneKeyBaseResult) {
                        phoneCodeQksFragment.showErrorMessage(phoneKeyBaseResult.getErrorMessage());
                    }
                });
    }
}
