/*
 * Runs the game unlock application screen. The fragment forwards user actions to this presenter,
 * which reads the form back through the IGameUnlockApplyFragment interface, checks it, and calls
 * AccountModel to load accounts and game names, send a verification code, or submit the
 * application. Network results come back through PhoneKeyListener callbacks, which show either a
 * success message or an error toast on the fragment. The form state stays in the fragment; the
 * presenter keeps only the view reference and the two models built from the context. A game must
 * be chosen before the server list can open, and submission checks the whole form before it sends
 * any request.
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
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply.GameUnlockApplyFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply.IGameUnlockApplyFragment;

/**
 * 游戏解锁申请presenter
 */
public class GameUnlockApplyPresenter extends BasePresenter {
    /**
     * The view this presenter reads form values from and reports results to. It is stored under
     * its interface type, although the constructor requires the concrete fragment.
     */
    private IGameUnlockApplyFragment gameUnlockApplyFragment;
    private AccountModel accountModel;
    private final PhoneModel phoneModel;

    public GameUnlockApplyPresenter(GameUnlockApplyFragment gameUnlockApplyFragment, Context
            context) {
        super(gameUnlockApplyFragment, context);
        this.gameUnlockApplyFragment = gameUnlockApplyFragment;
        // Both models are built from the same context that is given to the base presenter.
        // phoneModel supplies the phone token sent with both the verification-code request and the
        // submit request.
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 选择帐号
     */
    public void personAccount() {
        // Passes the current selection token together with the account list freshly loaded from
        // AccountModel.
        gameUnlockApplyFragment.showAccountDialog(gameUnlockApplyFragment.getSelectAccountToken(),
                accountModel.loadAccountList());
    }

    /**
     * 显示默认帐号信息
     */
    public void programDefaultAccountShow() {
        // Shows the stored default account: its mask joined with its remark as the display text,
        // with its token passed alongside.
        gameUnlockApplyFragment.showAccount(
                PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                        accountModel.loadAccountRemark()),
                accountModel.loadAccountToken());

    }

    /**
     * 获取手机验证码
     */
    public void personVerficationCode() {
        // Uses the inherited token check; returning here means no code request is sent when that
        // check fails.
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        // Empty numbers and malformed numbers get different messages, and the format check runs
        // only once the field is non-empty.
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_phone_number_empty));
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_phone_null_error));
            return;
        }
        // Sends the selected account token, which may be empty when the user typed another account
        // name instead. On success the server's message goes to showCodeLoginSuccess; on failure
        // it is shown as a toast.
        accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(),
                gameUnlockApplyFragment.getSelectAccountToken(), gameUnlockApplyFragment
                        .getPhoneNumber(), "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean data) {
                        gameUnlockApplyFragment.showCodeLoginSuccess(data.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        gameUnlockApplyFragment.showErrorToast(data.getErrorMessage());
                    }
                });
    }

    /**
     * 选择游戏
     */
    public void personGameName() {
        // Rapid repeated taps are ignored, so a burst of taps does not send several game-list
        // requests.
        if (DataTimeUtil.toastLongIsDoubleClick()) {
            return;
        }
        accountModel.loadGameNameList("4", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean data) {
                // A successful response that carries no list is dropped without a message, and the
                // fragment is not updated.
                if (data.getData() == null) {
                    return;
                }
                gameUnlockApplyFragment.showGameNameList(data.getData());
            }

            @Override
            public void onFail(SelectItemBean data) {
                gameUnlockApplyFragment.showErrorToast(data.getErrorMessage());
            }
        });
    }

    /**
     * 提交游戏解锁申请
     */
    public void personSubmitUnlockApplyInfo() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // An account counts as given when a saved account is selected or another account name is
        // typed. Submission stops only when both are empty.
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getSelectAccountToken())) {
            if (TextUtils.isEmpty(gameUnlockApplyFragment.getOtherAccountName())) {
                gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                        .error_account_empty_error));
                return;
            }
        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getUnlockType())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_unlock_type_error));
            return;
        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getGameId())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_game_name));
            return;
        }
        // The server code is an int, so 0 means no server was chosen.
        if (gameUnlockApplyFragment.getServerCode() == 0) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getRoleName())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_role_name));
            return;
        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_phone_number_empty));
            return;
        }
        // A format failure here shows error_phone_number, not the error_phone_null_error message
        // used on the verification-code path.
        if (!CheckParameterUtil.isMobileNumber(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_phone_number));
            return;

        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getUnlockApplyInfo())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_probleminfo_empty));
            return;
        }
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getVerCode())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string
                    .error_vercode_empty_error));
            return;
        }
        // With no account selected, the default stored token is sent, for example when only
        // another account name was typed. That typed name is still passed as the last field.
        String accountToken = gameUnlockApplyFragment.getSelectAccountToken();
        if (TextUtils.isEmpty(accountToken)) {
            accountToken = accountModel.loadAccountToken();
        }
        accountModel.loadGameUnlockApply(accountToken, phoneModel.loadPhoneToken(),
                gameUnlockApplyFragment.getUnlockType(), gameUnlockApplyFragment.getGameId(),
                gameUnlockApplyFragment.getServerCode(), gameUnlockApplyFragment.getRoleName(),
                gameUnlockApplyFragment.getPhoneNumber(), gameUnlockApplyFragment
                        .getUnlockApplyInfo(), gameUnlockApplyFragment.getVerCode(),
                gameUnlockApplyFragment.getOtherAccountName(), new PhoneKeyListener<NetBaseBean>
                        () {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // The dialog shows the server's message text, which is read from
                        // getErrorMessage even on success.
                        gameUnlockApplyFragment.showWorkOrderSuccessDialog(data
                                .getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        gameUnlockApplyFragment.showErrorToast(data.getErrorMessage());
                    }
                });

    }

    /**
     * 校验是否已选择游戏，再显示服务器列表
     */
    public void programVerificationGameName() {
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getGameId())) {//游戏编号为空时提示未选择游戏
            gameUnlockApplyFragment.showErrorToast(context.getText(R.string
                    .toast_game_select_null).toString());
            return;
        }
        // Reached only once a game id exists; the server code chosen in this dialog is checked
        // again on submit.
        gameUnlockApplyFragment.showServerListDialog();
    }

}
