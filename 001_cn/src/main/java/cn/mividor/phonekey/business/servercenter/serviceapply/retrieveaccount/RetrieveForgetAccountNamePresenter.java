/*
 * Drives the forgotten-account-name form through the IRetrieveForgetAccountNameFragment view.
 * personGameName loads the selectable games, and programVerificationGameName opens the server list
 * only after a game is chosen. personPhoneVerCode asks for an SMS code for the typed phone.
 * personConfirm checks every field, then submits a work order, and success or failure messages go
 * back to the view. The phone token and account token are read from PhoneModel and AccountModel at
 * each call, not stored here.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

public class RetrieveForgetAccountNamePresenter extends BasePresenter {
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private IRetrieveForgetAccountNameFragment retrieveForgetAccountNameFragment;

    public RetrieveForgetAccountNamePresenter(IRetrieveForgetAccountNameFragment retrieveForgetAccountNameFragment, Context context) {
        super(retrieveForgetAccountNameFragment, context);
        this.retrieveForgetAccountNameFragment = retrieveForgetAccountNameFragment;
        accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }

    public void personGameName( ) {
        // Any call that comes while loadLongIsDoubleClick returns true sends no request.
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        // The first argument is "23" here, while the account-repair presenter passes "20".
        accountModel.loadGameNameList("23", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean bean) {
                // A success without data shows nothing, while a failure shows the bean's message
                // as a toast.
                if (bean.getData()!=null){
                    retrieveForgetAccountNameFragment.showGameNameList(bean.getData());
                }
            }

            @Override
            public void onFail(SelectItemBean bean) {
                retrieveForgetAccountNameFragment.showErrorToast(bean.getMessage());
            }

        });
    }

    public void personPhoneVerCode( ) {
        // When the base check reports a null phone token, no code is requested.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        // Emptiness is checked before the mobile-number format, so each case gets its own red
        // message.
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getPhoneNumber())){
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(retrieveForgetAccountNameFragment.getPhoneNumber())){
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().getString(R.string.toast_phone_number_no_right));
            return;
        }
        // The account token is required because it is the first argument of the code request
        // below.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())){
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().getString(R.string.error_account_empty));
            return;
        }
        // The phone number and "CSPhoneNo" are sent with the account token. On success the view
        // starts the countdown on the code button.
        accountModel.loadVerificationCodeLogin(accountModel.loadAccountToken(),
                retrieveForgetAccountNameFragment.getPhoneNumber(),
                "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean bean) {
                        retrieveForgetAccountNameFragment.showCodeLoginSuccess(bean.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean bean) {
                        retrieveForgetAccountNameFragment.showRedErrorMsg(bean.getMessage());
                    }
                });
    }


    /**
     * Checks run in this order: phone token, then presence of name, phone, code, ID number, game,
     * server and role, then ID format and name format. The first failure shows its red message and
     * ends the call.
     */
    public void personConfirm() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        // 判断名字
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getName())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_name_no_null).toString());
            return;
        }
        // 判断手机号码
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getPhoneNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_phone_number_no_null).toString());
            return;
        }
        // 判断验证码
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getVerfityCode())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_verfity_code_no_null).toString());
            return;
        }
        // 判断身份证
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getIDNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_null).toString());
            return;
        }
        //游戏
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getGameCode())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_game_code_no_null).toString());
            return;
        }
        //服
        if (retrieveForgetAccountNameFragment.getServerId() == 0) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_game_server_no_null).toString());
            return;
        }
        //角色名
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getRoleName())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_role_name_no_null).toString());
            return;
        }
        //判断身份证号码,中文

        if (!CheckParameterUtil.isIdNumber(retrieveForgetAccountNameFragment.getIDNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_success).toString());
            return;
        }
        if (!CheckParameterUtil.isUserName(retrieveForgetAccountNameFragment.getName())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_name_no_success).toString());
            return;
        }
        //提交工单，提交成功弹出提示对话框

        accountModel.loadRetrieveForgetAccountName(phoneModel.loadPhoneToken(),accountModel.loadAccountToken(),
                retrieveForgetAccountNameFragment.getVerfityCode(),
                retrieveForgetAccountNameFragment.getName(),
                retrieveForgetAccountNameFragment.getPhoneNumber(),
                retrieveForgetAccountNameFragment.getIDNumber(),
                retrieveForgetAccountNameFragment.getGameCode(),
                retrieveForgetAccountNameFragment.getServerId(),
                retrieveForgetAccountNameFragment.getRoleName(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean bean) {
                        retrieveForgetAccountNameFragment.showWorkOrderSuccessDialog(bean.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean bean) {
                        retrieveForgetAccountNameFragment.showRedErrorMsg(bean.getMessage());
                    }
                    
                });
    }

    /**
     * Shows a toast instead of the server dialog while no game code is set.
     */
    public void programVerificationGameName( ) {
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getGameCode())) {
            retrieveForgetAccountNameFragment.showErrorToast(context.getText(R.string.toast_game_select_null).toString());
        } else {
            retrieveForgetAccountNameFragment.showServerListDialog();
        }
    }
}
