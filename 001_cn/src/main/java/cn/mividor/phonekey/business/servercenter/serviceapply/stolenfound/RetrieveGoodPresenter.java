/*
 * Backs the stolen-item recovery work-order screen by reading form values from the
 * IRetrieveGoodFragment view, checking them, and sending them through AccountModel and PhoneModel.
 * Every request reports back through a PhoneKeyListener, whose callbacks either push data into the
 * view or show an error toast. The one piece of shared state is codeCookie.
 * programVeritifcationCode stores it when the image captcha arrives, and
 * programComplexVerificationCode sends it with the next SMS-code request. A NeedImgCaptcha failure
 * keeps the cookie and asks the view for the captcha dialog, while success or any other failure
 * clears it.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

/**
 * 创建工单 "已盗物品找回保障计划" 界面
 */
public class RetrieveGoodPresenter extends BasePresenter {

    /**
     * The only channel for results; every callback below reads inputs from it or writes output to
     * it.
     */
    private IRetrieveGoodFragment retrieveGoodFragment;

    /**
     * Stays empty until a captcha fetch succeeds, and is sent unchanged to
     * loadVerificationCodeLogin, so a stale value rides along until one of the clearing paths
     * runs.
     */
    String codeCookie = "";
    private final PhoneModel phoneModel;

    private final AccountModel accountModel;

    /**
     * Both models are built from the same context that is passed to the base presenter, which also
     * keeps it as the context field used for string lookups.
     */
    public RetrieveGoodPresenter(IRetrieveGoodFragment retrieveGoodFragment, Context context) {
        super(retrieveGoodFragment, context);
        this.retrieveGoodFragment = retrieveGoodFragment;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    /**
     * 获取游戏列表
     */
    public void personGameName() {
        // When the model reports a repeated click, the method returns before any request, so quick
        // double taps do not open two game lists.
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        // A success with null data is ignored silently, so no list and no toast appear.
        accountModel.loadGameNameList("2", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean data) {
                if (data.getData() != null) {
                    retrieveGoodFragment.showGameNameList(data.getData());
                }
            }

            @Override
            public void onFail(SelectItemBean errorBean) {
                retrieveGoodFragment.showErrorToast(errorBean.getMessage());
            }

        });
    }

    /**
     * 获取账号列表
     */
    public void personAccount() {
        // No network call here: the stored account list is paired with the currently selected
        // token so the dialog can show the current choice.
        retrieveGoodFragment.showAccountDialog(retrieveGoodFragment.getSelectAccountToken(), accountModel.loadAccountList());
    }

    /**
     * 被盗原因列表
     */
    public void personStolenReason() {

        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }

        // Stops when the base check reports that the phone token is missing; the token is read
        // again for the request below.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }

        accountModel.loadStolenReasonList(phoneModel.loadPhoneToken(), new PhoneKeyListener<StolenReasonBean>() {
            @Override
            public void onSuccess(StolenReasonBean data) {
                if (data.getData() != null)
                    retrieveGoodFragment.showpStolenReasonList(data.getData());
            }

            @Override
            public void onFail(StolenReasonBean errorBean) {
                retrieveGoodFragment.showErrorToast(errorBean.getMessage());

            }

        });
    }

    /**
     * 获取复杂验证码接口
     */
    public void programComplexVerificationCode() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }

        // At least one account source is needed: a token picked from the dialog or a typed account
        // name.
        if (TextUtils.isEmpty(retrieveGoodFragment.getSelectAccountToken())
                && TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_account_number_null).toString());
            return;
        }

        // A typed name is format-checked even when a token is also selected, so a bad name blocks
        // the request regardless of the selection.
        if (!TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())
                && !CheckParameterUtil.isAccountQualified(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.error_account_number_check).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment
                    .showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }

        if (!CheckParameterUtil.isMobileNumber(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment
                    .showErrorToast(context.getResources().getString(R.string.toast_phone_number_no_right));
            return;
        }


        // Sends the fixed scene tag "CsItemsRecovered" together with the typed captcha answer and
        // the current codeCookie, which is empty on a first attempt.
        accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(),
                retrieveGoodFragment.getSelectAccountToken(), retrieveGoodFragment.getPhoneNumber(),
                "CsItemsRecovered", retrieveGoodFragment.getOtherAccountName(),
                retrieveGoodFragment.getComplexVerificationCode(), codeCookie, new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {

                        retrieveGoodFragment.showVerificationSuccessMessage(data.getMessage());
                        codeCookie = "";
                    }

                    @Override
                    public void onFail(NetBaseBean errorBean) {
                        // NeedImgCaptcha is the only failure that leaves codeCookie untouched; the
                        // view opens the captcha dialog instead of a toast.
                        if ("NeedImgCaptcha".equals(errorBean.getStatus())) {
                            retrieveGoodFragment.showComplexVerificationCodeDialog();
                        } else {
                            codeCookie = "";
                            retrieveGoodFragment.showErrorToast(errorBean.getMessage());
                        }
                    }
                });

    }


    /**
     * 提交按钮
     */
    public void personConfirm() {
        // Checks run in a fixed order and the first failure shows its toast and returns. For
        // example, with a valid account but no game chosen, only toast_game_null appears and the
        // server, role and phone checks are skipped.
        if (TextUtils.isEmpty(retrieveGoodFragment.getSelectAccountToken())
                && TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_account_number_null).toString());
            return;
        }

        if (!TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())
                && !CheckParameterUtil.isAccountQualified(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.error_account_number_check).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getGameName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_game_null).toString());
            return;
        }

        // A server id of 0 is treated as no server selected.
        if (retrieveGoodFragment.getServerId() == 0) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_server_null).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getRoleName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_role_name_null).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_phone_number_null).toString());
            return;
        }

        if (!CheckParameterUtil.isMobileNumber(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getVerificationCode())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_verfity_code_null).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getStealTime())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_stral_time_null).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveGoodFragment.getstolenReasonValue())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_stral_reason_null).toString());
            return;
        }

        // The free-text stolen-reasons content is required, separate from the reason value chosen
        // from the list.
        if (TextUtils.isEmpty(retrieveGoodFragment.getStolenReasons())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_required_null).toString());
            return;
        }
        // When the user only typed another account name, the default account token from the model
        // is sent in place of the missing selection.
        String accountToken = retrieveGoodFragment.getSelectAccountToken();
        if (TextUtils.isEmpty(accountToken)) {
            accountToken = accountModel.loadAccountToken();
        }
        // The chosen reason is sent as three separate fields (value, code, message) alongside the
        // typed reason text and the SMS code.
        accountModel.loadStolenGoodsBack(accountToken, phoneModel.loadPhoneToken(), retrieveGoodFragment.getStolenType(),
                retrieveGoodFragment.getGameCode(), retrieveGoodFragment.getServerId(),
                retrieveGoodFragment.getRoleName(), retrieveGoodFragment.getPhoneNumber(),
                retrieveGoodFragment.getStealTime(), retrieveGoodFragment.getstolenReasonValue(),
                retrieveGoodFragment.getstolenReasonCode(), retrieveGoodFragment.getstolenReasonMsg(),
                retrieveGoodFragment.getStolenReasons(), retrieveGoodFragment.getOtherAccountName(),
                retrieveGoodFragment.getVerificationCode(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {


                        retrieveGoodFragment.showWorkOrderSuccessDialog(data.getMessage());

                    }

                    @Override
                    public void onFail(NetBaseBean errorBean) {
                        // Failure clears codeCookie and shows getErrorMessage rather than
                        // getMessage, unlike the other failure paths.
                        codeCookie = "";
                        retrieveGoodFragment.showErrorToast(errorBean.getErrorMessage());
                    }

                });

    }

    /**
     * 获取默认账号
     */
    public void programDefaultAccountShow() {
        // Shows the default account as its mask joined with its remark by PhoneUtil, and passes
        // its token so the view can treat it as selected.
        retrieveGoodFragment.showAccount(
                PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                        accountModel.loadAccountRemark()), accountModel.loadAccountToken());
    }

    /**
     * 验证游戏名称
     */
    public void programVerificationGameName() {
        // An empty game name blocks the server list dialog and shows the game-not-selected toast.
        if (TextUtils.isEmpty(retrieveGoodFragment.getGameName())) {
            retrieveGoodFragment.showErrorToast( context.getText(
                    R.string.toast_game_select_null).toString());
            return;
        }
        retrieveGoodFragment.showServerListDialog();
    }

    /**
     * 获取验证码
     */
    public void programVeritifcationCode() {
        // Uses the scene tag "itemsRecovered". The cookie is stored before the bitmap dialog is
        // shown, so the answer typed there is paired with it on the next request.
        accountModel.loadVerificationCode("itemsRecovered", new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean data) {
                codeCookie = data.getCodeCookie();
                retrieveGoodFragment.showVerificationBitmapDialog(data.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean errorBean) {
                // Any failure shows the generic connection-error text; the server's own message is
                // not used.
                retrieveGoodFragment.showErrorToast(context.getResources().getText(
                        R.string.netstatus_connect_error).toString());

            }
        });


    }

}
