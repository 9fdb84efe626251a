/*
 * Presenter for a screen that recovers a forgotten account name. It reads the user's input from
 * the IRetrieveForgetAccountNameFragment view, checks it, and passes it to AccountModel network
 * calls. Each listener sends the response's message back to that same view. Loading the game list
 * is guarded against repeated clicks. Requesting a verification code and submitting the form both
 * stop early when checkPhoneTokenIsNull returns true for the stored phone token. Every input is
 * read again from the view whenever it is needed, so the presenter keeps no copy of the form.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.interfaces.IRetrieveForgetAccountNameFragment;

/**
 * <p/>
 * 功能：忘记帐号名称PRESENTER层
 * <p/>
 */
public class RetrieveForgetAccountNamePresenter extends BasePresenter {
    /**
     * Both models are created from the constructor's context and are used only to load tokens and
     * make requests.
     */
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * The view is kept with its own interface type so the form getters and show methods can be
     * called. The same object is also handed to the superclass.
     */
    private IRetrieveForgetAccountNameFragment retrieveForgetAccountNameFragment;

    public RetrieveForgetAccountNamePresenter(IRetrieveForgetAccountNameFragment fragmentView, Context context) {
        super(fragmentView, context);
        this.retrieveForgetAccountNameFragment = fragmentView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 功能：人员验证显示游戏列表
     */
    public void personGameName() {
        // When the model's repeated-click check returns true, the request is skipped and the view
        // is left unchanged.
        if (accountModel.loadLongIsDoubleClick()) {//防止用户连续点击
            return;
        }
        accountModel.loadGameNameList("23",
                new PhoneKeyListener<SelectItemBean>() {
                    @Override
                    public void onSuccess(SelectItemBean result) {
                        // A response with null data shows nothing and reports no error. The
                        // previous list, if any, stays on screen.
                        if (result.getData() == null) {
                        } else {
                            retrieveForgetAccountNameFragment.showGameNameList(result.getData());
                        }
                    }

                    @Override
                    public void onFail(SelectItemBean result) {
                        // A failure here shows a toast, while the other flows put their errors in
                        // the red message area.
                        retrieveForgetAccountNameFragment.showErrorToast(result.getErrorMessage());
                    }
                });
    }

    /**
     * 功能：获取验证码
     */
    public void personPhoneVerCode() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // The empty check comes before the format check, so a blank field gets its own message.
        // For example, "" gives error_phone_number_empty, and a non-empty number that
        // isMobileNumber rejects gives toast_phone_number_no_right.
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getPhoneNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().
                    getString(R.string.error_phone_number_empty));
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(
                retrieveForgetAccountNameFragment.getPhoneNumber())) {//检测手机号是否正确输入
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().
                    getString(R.string.toast_phone_number_no_right));
            return;
        }
        // The account token must be present because it is sent with the code request below.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getResources().
                    getString(R.string.error_account_empty));
            return;
        }
        // The phone number is read from the view again at send time. The literal "CSPhoneNo" is
        // passed unchanged to the model.
        accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken(),
                retrieveForgetAccountNameFragment.getPhoneNumber(),
                "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean result) {
                        // On success, the server's errorMessage field is shown as the confirmation
                        // text.
                        retrieveForgetAccountNameFragment.showCodeLoginSuccess(result.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean result) {
                        retrieveForgetAccountNameFragment.showRedErrorMsg(result.getErrorMessage());
                    }
                });
    }

    /**
     * 功能:人员验证确定按钮
     */
    public void personConfirm() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // The empty checks run in a fixed order, and only the first failure is shown. If both name
        // and phone are empty, only error_name_no_null appears.
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getName())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_name_no_null).toString());
            return;
        }
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getPhoneNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_phone_number_no_null).toString());
            return;
        }
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getVerfityCode())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_verfity_code_no_null).toString());
            return;
        }

        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getIDNumber())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_null).toString());
            return;
        }
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getGameCode())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_game_code_no_null).toString());
            return;
        }
        // A server id of 0 counts as no server chosen.
        if (retrieveForgetAccountNameFragment.getServerId() == 0) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_game_server_no_null).toString());
            return;
        }
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getRoleName())) {
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_role_name_no_null).toString());
            return;
        }
        // The format checks run only after every field is non-empty. The ID number is checked
        // before the name, so a bad ID hides a bad name.
        if (!CheckParameterUtil.isIdNumber(retrieveForgetAccountNameFragment.getIDNumber())) {//验证身份证号是否合格
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_success).toString());
            return;
        }
        if (!CheckParameterUtil.isUserName(retrieveForgetAccountNameFragment.getName())) {//姓名
            retrieveForgetAccountNameFragment.showRedErrorMsg(context.getText(R.string.error_name_no_success).toString());
            return;
        }
        // All seven form values and both tokens are read at call time and sent in a single
        // retrieval request.
        accountModel.loadRetrieveForgetAccountName(phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken(),
                retrieveForgetAccountNameFragment.getVerfityCode(),
                retrieveForgetAccountNameFragment.getName(),
                retrieveForgetAccountNameFragment.getPhoneNumber(),
                retrieveForgetAccountNameFragment.getIDNumber(),
                retrieveForgetAccountNameFragment.getGameCode(),
                retrieveForgetAccountNameFragment.getServerId(),
                retrieveForgetAccountNameFragment.getRoleName(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean result) {
                        // On success, the server's message is shown in the work-order dialog
                        // instead of the red error area.
                        retrieveForgetAccountNameFragment.
                                showWorkOrderSuccessDialog(result.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean result) {
                        retrieveForgetAccountNameFragment.
                                showRedErrorMsg(result.getErrorMessage());
                    }
                });
    }

    /**
     * 功能：显示游戏服务器列表
     */
    public void programVerificationGameName() {
        // The server list dialog opens only when a game has been chosen; otherwise a toast is
        // shown and nothing opens.
        if (TextUtils.isEmpty(retrieveForgetAccountNameFragment.getGameCode())) {
            retrieveForgetAccountNameFragment.showErrorToast
                    (context.getText(R.string.toast_game_select_null).toString());
            return;
        }
        retrieveForgetAccountNameFragment.showServerListDialog();
    }
}
