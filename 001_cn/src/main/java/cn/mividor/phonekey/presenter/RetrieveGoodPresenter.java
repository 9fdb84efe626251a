/*
 * Presenter for the stolen-item recovery form. It loads option lists for the IRetrieveGoodFragment
 * view: games and stolen reasons come from network calls, and the account list comes from the
 * stored accounts. It checks the form values it reads back from the view, asks for an SMS
 * verification code, and submits the recovery request through AccountModel. The one piece of
 * shared state is codeCookie. The image-captcha fetch fills it, the next SMS code request sends
 * it, and several failure or success paths clear it. Each request reports back through a
 * PhoneKeyListener, which updates the view or shows a toast.
 */
package cn.mividor.phonekey.presenter;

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
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IRetrieveGoodFragment;

/**
 * @desc: 找回失窃的表现层
 */
public class RetrieveGoodPresenter extends BasePresenter {
    /**
     * Supplies the phone token, which is checked before the stolen-reason and SMS code requests
     * and is sent with the submission.
     */
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    /**
     * Set once in the constructor. The presenter reads every form field from this view and sends
     * every result and error back to it.
     */
    private IRetrieveGoodFragment retrieveGoodFragment;

    public RetrieveGoodPresenter(IRetrieveGoodFragment iRetrieveGoodFragment, Context context) {
        super(iRetrieveGoodFragment, context);
        this.retrieveGoodFragment = iRetrieveGoodFragment;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    /****
     * 获取到游戏列表
     */

    public void personGameName() {
        // When loadLongIsDoubleClick reports true the method returns early, so a repeated tap
        // sends no second request.
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        // The literal "2" goes to the model unchanged.
        accountModel.loadGameNameList("2", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean object) {
                // If the response has no data, nothing is shown and no error is raised.
                if (object.getData() == null) {
                    return;

                } else {
                    retrieveGoodFragment.showGameNameList(object.getData());
                }
            }

            @Override
            public void onFail(SelectItemBean object) {
                // On failure the user sees the server's error message.
                retrieveGoodFragment.showErrorToast(object.getErrorMessage());

            }
        });
    }

    /**
     * 获取到用户列表
     */
    public void personAccount() {
        // Makes no network call and has no double-click guard. It hands the stored account list to
        // the dialog, together with the view's currently selected account token.
        retrieveGoodFragment.showAccountDialog(retrieveGoodFragment.getSelectAccountToken(), accountModel.loadAccountList());

    }

    /*****
     * 获取到失窃原因
     */
    public void personStolenReason() {
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        // Stops here when checkPhoneTokenIsNull reports the phone token missing.
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        accountModel.loadStolenReasonList(phoneModel.loadPhoneToken(), new PhoneKeyListener<StolenReasonBean>() {
            @Override
            public void onSuccess(StolenReasonBean object) {
                if (object.getData() == null) {
                    return;
                } else {
                    retrieveGoodFragment.showpStolenReasonList(object.getData());
                }
            }

            @Override
            public void onFail(StolenReasonBean object) {
                retrieveGoodFragment.showErrorToast(object.getErrorMessage());
            }
        });
    }

    /**********************************以下属于其它逻辑方法************************************/

    /***
     * 请求手机验证码，需要时弹出图片验证码
     */
    String codeCookie = "";    //验证码codeCookie
    /**
     * Sends the codeCookie field, set by programVeritifcationCode, with the request. An empty
     * cookie means no image captcha has been answered yet.
     */
    public void programComplexVerificationCode() {
      /**判断是否有账号问题**/
        if(checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        // Needs either a selected account token or a typed account name. If both are empty, it
        // shows a toast and stops.
        if (TextUtils.isEmpty(retrieveGoodFragment.getSelectAccountToken()) && TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_account_number_null).toString());
            return;
        }
        // An empty typed name skips the format check, because the selected account is enough. A
        // typed name must pass isAccountQualified.
        if (TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {

        } else if (!CheckParameterUtil.isAccountQualified(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.error_account_number_check).toString());
            return;
        }
        /**
         ***判断手机号******
         */
        if (TextUtils.isEmpty(retrieveGoodFragment.getPhoneNumber())) {
            // The phone checks are an else-if chain, so no return is needed. An empty number and a
            // malformed number get different toasts, and the request is sent only when both checks
            // pass.
            retrieveGoodFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
        } else if (!CheckParameterUtil.isMobileNumber(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment.showErrorToast(context.getResources().getString(R.string.toast_phone_number_no_right));
        } else {
            // The account token comes from the model's stored account, not from the view's
            // selected token. The typed account name is sent alongside it.
            accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(),  // phoneToken
                    accountModel.loadAccountToken(),       // accountToken
                    retrieveGoodFragment.getPhoneNumber(),     //手机号码
                    "CsItemsRecovered",              //类型
                    retrieveGoodFragment.getOtherAccountName(),  // 通行证
                    retrieveGoodFragment.getComplexVerificationCode(),      //验证码
                    codeCookie, new PhoneKeyListener<NetBaseBean>() {
                        @Override
                        public void onSuccess(NetBaseBean object) {
                            // A successful reply whose error is "NeedImgCaptcha" means an image
                            // captcha is required. codeCookie is left as it is, and the captcha
                            // dialog is shown.
                            if (object.getError().equals("NeedImgCaptcha")) { //弹出图片验证码弹窗
                                retrieveGoodFragment.showComplexVerificationCodeDialog();
                            } else {
                                retrieveGoodFragment.showVerificationSuccessMessage(object.getErrorMessage());
                                // Any other successful reply clears codeCookie, so the next
                                // request starts without an old captcha cookie.
                                codeCookie = "";
                            }
                        }

                        @Override
                        public void onFail(NetBaseBean object) {
                            // A failure also clears codeCookie.
                            codeCookie = "";
                            retrieveGoodFragment.showErrorToast(object.getErrorMessage());
                        }
                    });
        }

    }

    /**
     * 提交物品找回申请
     */
    public void personConfirm() {
        // A non-empty selected account token is enough. Only when it is empty must a typed account
        // name be present.
        if (!TextUtils.isEmpty(retrieveGoodFragment.getSelectAccountToken())) {
            //已选择账号
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_account_number_null).toString());
            return;
        }
        // Same rule as in the code request: a typed account name, if present, must pass
        // isAccountQualified.
        if (TextUtils.isEmpty(retrieveGoodFragment.getOtherAccountName())) {

        } else if (!CheckParameterUtil.isAccountQualified(retrieveGoodFragment.getOtherAccountName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.error_account_number_check).toString());
            return;
        }

        // Fields are checked in this order, and only the first failure is reported. For example,
        // if a game is named but the server id is 0, the server toast appears and the later fields
        // are not checked.
        if (TextUtils.isEmpty(retrieveGoodFragment.getGameName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_game_null).toString());
        } else if (retrieveGoodFragment.getServerId() == 0) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_server_null).toString());
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getRoleName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_role_name_null).toString());
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_phone_number_null).toString());
        } else if (!CheckParameterUtil.isMobileNumber(retrieveGoodFragment.getPhoneNumber())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getVerificationCode())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_verfity_code_null).toString());
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getStealTime())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_stral_time_null).toString());
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getstolenReasonValue())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_stral_reason_null).toString());
            //判断是否选择器失窃原因
        } else if (TextUtils.isEmpty(retrieveGoodFragment.getStolenReasons())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_required_null).toString());
        } else {
            // The selected account token wins. For example, if the view returns an empty token,
            // the model's stored account token is used instead.
            String accountToken = retrieveGoodFragment.getSelectAccountToken();
            if (!TextUtils.isEmpty(accountToken)) {
                //使用已选择的账号
            } else {
                accountToken = accountModel.loadAccountToken();
            }
            // Sends the SMS code from getVerificationCode, not the image captcha code. codeCookie
            // is not part of this request.
            accountModel.loadStolenGoodsBack(accountToken,
                    phoneModel.loadPhoneToken(),
                    retrieveGoodFragment.getStolenType(),
                    retrieveGoodFragment.getGameCode(),
                    retrieveGoodFragment.getServerId(),
                    retrieveGoodFragment.getRoleName(),
                    retrieveGoodFragment.getPhoneNumber(),
                    retrieveGoodFragment.getStealTime(),
                    retrieveGoodFragment.getstolenReasonValue(),
                    retrieveGoodFragment.getstolenReasonCode(),
                    retrieveGoodFragment.getstolenReasonMsg(),
                    retrieveGoodFragment.getStolenReasons(),
                    retrieveGoodFragment.getOtherAccountName(),
                    retrieveGoodFragment.getVerificationCode(),
                    new PhoneKeyListener<NetBaseBean>() {
                        @Override
                        public void onSuccess(NetBaseBean object) {
                            retrieveGoodFragment.showWorkOrderSuccessDialog(object.getErrorMessage());
                        }

                        @Override
                        public void onFail(NetBaseBean object) {
                            // Clears codeCookie on failure. A successful submission leaves it
                            // unchanged.
                            codeCookie="";
                            retrieveGoodFragment.showErrorToast(object.getErrorMessage());
                        }
                    }
            );
        }
    }

    /***
     * 显示默认账号
     */
    public void programDefaultAccountShow() {
        // Builds the displayed text with jointRemarkAccount from the stored account mask and
        // remark, and passes the stored account token along with it.
        retrieveGoodFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                accountModel.loadAccountRemark()),
                accountModel.loadAccountToken());
    }

    /**
     * 当点击时过角色名时，判断是否选择游戏了
     * 选择完游戏时，在弹出一个服务器列表
     */
    public void programVerificationGameName() {
        // An empty game name means no game is chosen yet, so the server list is not offered.
        if (TextUtils.isEmpty(retrieveGoodFragment.getGameName())) {
            retrieveGoodFragment.showErrorToast(context.getText(R.string.toast_game_select_null).toString());
        } else {
            // The server list dialog opens only once a game name is present.
            retrieveGoodFragment.showServerListDialog();
        }
    }

    /**获取图片验证码***/
    public void programVeritifcationCode() {
        // The type string "itemsRecovered" goes to the model unchanged.
        accountModel.loadVerificationCode("itemsRecovered", new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean object) {
                //cookie
                codeCookie = object.getCodeCookie();
                LogUtil.i("codeCookie received");
                //设置图片验证码
                retrieveGoodFragment.showVerificationBitmapDialog(object.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean object) {
                // On failure this shows a fixed network error text, not the server's message.
                retrieveGoodFragment.showErrorToast(context.getResources().getText(R.string.netstatus_connect_error).toString());
            }
        });
    }
}
