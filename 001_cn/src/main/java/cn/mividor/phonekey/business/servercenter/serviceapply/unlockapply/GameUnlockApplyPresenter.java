/*
 * Drives the game-unlock application form. It reads each field through IGameUnlockApplyFragment,
 * validates it, and hands the request to AccountModel, whose listener callbacks push the server's
 * reply back to the same view. The account pickers and the default-account line read stored
 * accounts from AccountModel. The verification-code request and the final submission both check
 * the phone token first. The server dialog opens only after a game has been chosen, and all
 * actions share the fragment reference and the two models created in the constructor.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply;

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
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

/**
 * Description : 游戏解套身份认证Presenter
 */

public class GameUnlockApplyPresenter extends BasePresenter {

    private AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * Held as the interface, so every call below goes through IGameUnlockApplyFragment even though
     * the constructor takes the concrete fragment.
     */
    private IGameUnlockApplyFragment gameUnlockApplyFragment;

    /**
     * The same fragment is passed to BasePresenter and kept here, and both models are built from
     * the given context.
     */
    public GameUnlockApplyPresenter(GameUnlockApplyFragment fragment, Context context) {
        super(fragment, context);
        this.gameUnlockApplyFragment = fragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    //点击选择账号进入账号对话框
    public void personAccount() {
        // Passes the token currently selected in the view, so the dialog can show it against the
        // list of stored accounts.
        gameUnlockApplyFragment.showAccountDialog(gameUnlockApplyFragment.getSelectAccountToken(), accountModel.loadAccountList());
    }

    //默认账号显示（脱敏账号与备注拼接）
    public void programDefaultAccountShow() {
        // Display text is the masked account joined with its remark by PhoneUtil, and the stored
        // account token is handed to the view along with that text.
        gameUnlockApplyFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                accountModel.loadAccountRemark()),
                accountModel.loadAccountToken());
    }

    public void personVerficationCode() {
        //判断手机是否登录
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        //手机号为空提示
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }
        //手机号不合法
        if (!CheckParameterUtil.isMobileNumber(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_phone_null_error));
            return;
        }

        // The code is requested for the selected account token and the typed phone number, with
        // the fixed type string passed as is. The server message is shown as a success notice or
        // as an error toast.
        accountModel.loadVerificationCodeLogin(gameUnlockApplyFragment.getSelectAccountToken(), gameUnlockApplyFragment.getPhoneNumber(), "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {
                gameUnlockApplyFragment.showCodeLoginSuccess(response.getMessage());
            }

            @Override
            public void onFail(NetBaseBean response) {
                gameUnlockApplyFragment.showErrorToast(response.getMessage());

            }
        });
    }

    //点击游戏名称进入游戏列表
    public void personGameName() {
        // Returns without requesting the list when DataTimeUtil.toastLongIsDoubleClick() reports
        // true.
        if (DataTimeUtil.toastLongIsDoubleClick()) {
            return;
        }
        // On success the view is updated only when data is non-null, so a null list leaves the
        // view unchanged and shows no message.
        accountModel.loadGameNameList("4", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean response) {
                if (response.getData() != null) {
                    gameUnlockApplyFragment.showGameNameList(response.getData());
                }
            }

            @Override
            public void onFail(SelectItemBean response) {
                gameUnlockApplyFragment.showErrorToast(response.getErrorMessage());
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * toast: phone login, account, unlock type, game, server, role name, phone number, problem
     * info, code.
     */
    public void personSubmitUnlockApplyInfo() {
        //判断手机是否登录
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        //游戏账号，不能为空
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getSelectAccountToken())
                && TextUtils.isEmpty(gameUnlockApplyFragment.getOtherAccountName())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        //未选择解套类型
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getUnlockType())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_unlock_type_error));
            return;
        }
        //游戏名称
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getGameId())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_game_name));
            return;
        }
        //服务器
        if (gameUnlockApplyFragment.getServerCode() == 0) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        //未输入角色名称
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getRoleName())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_role_name));
            return;
        }
        //联系人手机号为空
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }
        //电话格式不正确
        if (!CheckParameterUtil.isMobileNumber(gameUnlockApplyFragment.getPhoneNumber())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number));
            return;
        }
        //问题信息
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getUnlockApplyInfo())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_probleminfo_empty));
            return;
        }

        if (TextUtils.isEmpty(gameUnlockApplyFragment.getVerCode())) {
            gameUnlockApplyFragment.showErrorToast(context.getResources().getString(R.string.error_vercode_empty_error));
            return;
        }
        //确定上传的账号token
        String accountToken;
        // Example: with no picked token, the value of accountModel.loadAccountToken() is sent;
        // with a picked token "abc", "abc" is sent. The other-account name is passed in both
        // cases.
        String selectAccountToken = gameUnlockApplyFragment.getSelectAccountToken();
        //如果选择的游戏账号token是空的，那么上传的token就是手机绑定游戏账号
        if (TextUtils.isEmpty(selectAccountToken)) {
            accountToken = accountModel.loadAccountToken();
        } else {
            //否则上传的是选择的游戏账号
            accountToken = selectAccountToken;
        }

        // All fields are read again from the view at send time. Success opens the work-order
        // dialog with the server message, and failure shows that message as a toast.
        accountModel.loadGameUnlockApply(accountToken, gameUnlockApplyFragment.getUnlockType(), gameUnlockApplyFragment.getGameId(), gameUnlockApplyFragment.getServerCode(), gameUnlockApplyFragment.getRoleName(), gameUnlockApplyFragment.getPhoneNumber(), gameUnlockApplyFragment.getUnlockApplyInfo(), gameUnlockApplyFragment.getVerCode(), gameUnlockApplyFragment.getOtherAccountName(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {
                gameUnlockApplyFragment.showWorkOrderSuccessDialog(response.getMessage());
            }

            @Override
            public void onFail(NetBaseBean response) {
                gameUnlockApplyFragment.showErrorToast(response.getMessage());
            }
        });

    }

    //选择服务器
    public void programVerificationGameName() {
        //判断是否选择了游戏名称
        if (TextUtils.isEmpty(gameUnlockApplyFragment.getGameId())) {
            // The server list depends on the chosen game, so without a game id only a toast is
            // shown.
            gameUnlockApplyFragment.showErrorToast(context.getText(R.string.toast_game_select_null).toString());
            return;
        }
        //否则进入服务器列表selectlistview
        gameUnlockApplyFragment.showServerListDialog();
    }


}
