/*
 * Replaces the quick code setup for a selected account, using a serial number and dynamic code
 * entered by the user. The fragment holds the selected account token: programDefaultAccountShow
 * fills it with the stored default account, and personAccount opens a chooser that starts from the
 * current selection. programIsReplaceQksStart asks the server about replacement for that account
 * and shows or hides a prompt from the reply. personDyCodeReplaceQks validates the inputs and
 * submits them together with a quick code generated on the device.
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
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceDyCodeQksFragment;
import cn.mividor.phonekey.view.interfaces.IReplaceDynamicCodeQksFragment;

public class ReplaceDyCodeQksPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private final ProjectModel projectModel;
    private IReplaceDynamicCodeQksFragment replaceQksFragment;

    public ReplaceDyCodeQksPresenter(ReplaceDyCodeQksFragment replaceQksFragment, Context context) {
        super(replaceQksFragment, context);
        this.replaceQksFragment = replaceQksFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);
    }

    public void programDefaultAccountShow() {
        // The label joins the mask and remark through PhoneUtil.jointRemarkAccount, while the
        // token is passed separately for later requests.
        replaceQksFragment.showAccountToken(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark())
                , accountModel.loadAccountToken());
    }

    public void personAccount() {
        replaceQksFragment.showAccountDialog(replaceQksFragment.getSelectedAccountToken(), accountModel.loadAccountList());
    }

    public void programIsReplaceQksStart() {

        String phoneToken = phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(phoneToken)) {
            return;
        }
        String accountToken = this.replaceQksFragment.getSelectedAccountToken();
        // Without a selected account there is nothing to query, so no request is made.
        if (TextUtils.isEmpty(accountToken)) {
            return;
        }
        // The "false" flag is sent as a string, not a boolean.
        accountModel.loadReplaceQksStart(phoneToken, replaceQksFragment.getSelectedAccountToken(), "false",
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // A successful reply can still carry the error "NotPhoneEKey", which shows
                        // the server's prompt; any other value hides it. A failed request is shown
                        // as the account state instead.
                        if (data.getError().equals("NotPhoneEKey")) {
                            replaceQksFragment.showErrorPromptMessage(data.getErrorMessage());
                        } else {
                            replaceQksFragment.showGoneErrorPormptMessage();
                        }
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        replaceQksFragment.showFailedAccountState(data.getErrorMessage());
                    }
                });

    }


    public void personDyCodeReplaceQks() {
        String phoneToken = phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(phoneToken)) {
            return;
        }
        // Validation runs in order: empty serial, empty code, serial format, code format; the
        // first failure shows its own message and nothing is sent.
        if (TextUtils.isEmpty(replaceQksFragment.getSerialNumber())) {
            replaceQksFragment.showErrorTest(context.getText(R.string.error_text_serialNumber).toString());
            return;
        }
        if (TextUtils.isEmpty(replaceQksFragment.getDynamicCode())) {
            replaceQksFragment.showErrorTest(context.getText(R.string.error_text_DynamicCode).toString());
            return;
        }
        //序列号验证
        if (!CheckParameterUtil.isSerialNumberQualified(replaceQksFragment.getSerialNumber())) {
            replaceQksFragment.showErrorTest(context.getText(R.string.error_text_SerialNumber_format).toString());
            return;
        }
        //是否符合动态码格式
        if (!CheckParameterUtil.isDynamicCodeQualified(replaceQksFragment.getDynamicCode())) {
            replaceQksFragment.showErrorTest(context.getText(R.string.error_text_DynamicCode_format).toString());
            return;
        }

        accountModel.loadReplaceDyCodeQks(phoneModel.loadPhoneToken(), replaceQksFragment.getSelectedAccountToken(),
                replaceQksFragment.getSerialNumber(), replaceQksFragment.getDynamicCode(),
                DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), projectModel.loadOffset()), new PhoneKeyListener<NetBaseBean>() {


                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // Both success and failure display the server's error message text,
                        // through different view methods.
                        replaceQksFragment.showReplaceQksSuccess(data.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        replaceQksFragment.showErrorMessage(data.getErrorMessage());
                    }

                });
    }


}
