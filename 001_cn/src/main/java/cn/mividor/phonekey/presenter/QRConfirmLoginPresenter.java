/*
 * Drives the QR login confirmation screen: it reads the login prompt bean that the fragment holds
 * and picks one of three displays, a dkd prompt, a multi-account list with saved selections and
 * groups, or a single-account list. The confirm action then sends either a multi-account or a
 * single-account login request through AccountModel, and the server's reply comes back to the
 * fragment as a toast, a dialog, a payment popup or a face-verification step. The prompt bean must
 * be non-null before programAccount or personQrLogin is called; singleAccountLogin and
 * moreAccountLogin read it without checking. The accountTokens field carries the chosen tokens
 * from moreAccountLogin into its request.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ScanQRCodeLoginNewBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.view.fragment.QRConfirmLoginFragment;
import cn.mividor.phonekey.view.interfaces.IQRConfirmLoginFragment;

import java.util.List;

public class QRConfirmLoginPresenter extends BasePresenter {
    private IQRConfirmLoginFragment qrConfirmLogin;
    private final AccountModel modeAccount;
    private final PhoneModel modelPhone;
    /**
     * Token string sent with the multi-account login. moreAccountLogin sets it from the ticked
     * accounts and then overwrites it with the group's tokens when a group is chosen. It keeps its
     * value between calls, so if neither source yields a value, the previous value, or null, is
     * sent.
     */
    private String accountTokens;

    /**
     * Takes the concrete fragment but keeps it only through its interface, so every view call
     * below goes through IQRConfirmLoginFragment.
     */
    public QRConfirmLoginPresenter(QRConfirmLoginFragment qrConfirmLogin, Context context) {
        super(qrConfirmLogin, context);
        this.qrConfirmLogin = qrConfirmLogin;
        modeAccount=new AccountModel(context);
        modelPhone=new PhoneModel(context);
    }

    /**
     * 显示账号列表
     */
    public void programAccount() {
        // A null prompt bean means the prompt info never arrived, so the user sees the
        // connection-error text and nothing else is shown.
        if (qrConfirmLogin.getVfCodeLoginBean() == null) {
            qrConfirmLogin.showErrorToast(context.getText(R.string.netstatus_connect_error).toString());
            return;
        }
        // An empty type does nothing here and falls through to the account list; only the type
        // "dkd" leaves early with its own view.
        if (TextUtils.isEmpty(qrConfirmLogin.getVfCodeLoginBean().getData().getType())) {
        } else {
            if ("dkd".equals(qrConfirmLogin.getVfCodeLoginBean().getData().getType())) {
                // The prompt text is the before-text, then the masked phone number, then the
                // after-text, joined with no separators.
                StringBuilder sb = new StringBuilder();
                sb.append(context.getResources().getText(R.string.txt_text_dkdlogin_before)).append(modelPhone.loadPhoneMask()).append(context.getResources().getText(R.string.txt_text_dkdlogin_after));

                qrConfirmLogin.showDkdQrCodeLoginView(sb.toString());
                return;
            }
        }

        // Only a null list is rejected here; an empty list still reaches the view.
        List<AccountInfo> listAccount = modeAccount.loadAccountList();
        if (listAccount == null) {
            qrConfirmLogin.showErrorToast(context.getText(R.string.toast_account_null).toString());
            return;
        }
        // In multi-account mode, the saved selection marker is turned back into its account list
        // so that earlier choices appear pre-selected, or null is passed when no marker is saved;
        // the group section is then refreshed as well.
        if (qrConfirmLogin.getVfCodeLoginBean().getData().isMulitAccount()) {
            String selectMaker = modeAccount.loadAccountSelectMarker();
            if (!TextUtils.isEmpty(selectMaker)) {
                qrConfirmLogin.showAccountList(listAccount, modeAccount.getAllGroupInfo(), modeAccount.getAccountMarkerList(selectMaker), qrConfirmLogin.getVfCodeLoginBean().getData().getMulitAccountCount());
            } else {
                qrConfirmLogin.showAccountList(listAccount, modeAccount.getAllGroupInfo(), null, qrConfirmLogin.getVfCodeLoginBean().getData().getMulitAccountCount());
            }
            programGroupInfo();

        } else {
            // In single-account mode, the view gets the stored account token, the currently
            // selected token, the account mask and the list, so it can highlight the current
            // account.
            qrConfirmLogin.showAccountList(modeAccount.loadAccountToken(), qrConfirmLogin.getSelectAccountToken(), modeAccount.loadAccountMask(), listAccount);
        }
    }

    /**
     * Entry point for the confirm action; the prompt bean's multi-account flag decides which login
     * request is sent.
     */
    public void personQrLogin() {
        if (qrConfirmLogin.getVfCodeLoginBean() == null) {
            qrConfirmLogin.showErrorToast(context.getText(R.string.netstatus_connect_error).toString());
            return;
        }
        if (qrConfirmLogin.getVfCodeLoginBean().getData().isMulitAccount()) {
            moreAccountLogin();
        } else {
            singleAccountLogin();
        }
    }

    /**
     * A non-empty tip2Title turns on single-account mode in qrLogin, and that mode can end in the
     * payment popup instead of a plain success message.
     */
    public void singleAccountLogin() {
        if (TextUtils.isEmpty(qrConfirmLogin.getVfCodeLoginBean().getData().getTip2Title())) {
            qrLogin(false);
        } else {
            qrLogin(true);
        }
    }

    public void moreAccountLogin() {
        if (checkPhoneTokenIsNull(modelPhone.loadPhoneToken())) {
            return;
        }
        List<AccountInfo> list_chick = qrConfirmLogin.getAccountList();
        GroupListBean groupListBean = qrConfirmLogin.getGroup();
        // The request is refused only when no account is ticked and no group is chosen together;
        // getAccountList must not return null, because isEmpty is called on it.
        if (list_chick.isEmpty()&&groupListBean == null){
            qrConfirmLogin.showErrorMessage(context.getText(R.string.error_txt_text_no_account).toString());
            return;
        }
        // Ticked accounts become the saved selection marker and the group marker is cleared, so
        // the next programAccount pre-selects these accounts.
        String accountCombinationToken = modeAccount.getAccountCombinationToken(list_chick);
        if (accountCombinationToken != null) {
            accountTokens = accountCombinationToken;
            modeAccount.saveAccountSelectMarket(accountCombinationToken);
            modeAccount.cleanGroupSelectMarket();
        }

        // A chosen group overrides the accounts: its tokens replace accountTokens, its id becomes
        // the saved marker and the account marker is cleared, so when both are present only the
        // group choice is remembered.
        if (groupListBean != null) {
            List<GroupListBean.AccountBean> bean = groupListBean.getAccountBean();
            accountTokens = modeAccount.getGroupCombinationToken(bean);
            modeAccount.saveGroupSelectMarket(qrConfirmLogin.getGroup().getGroupId());
            modeAccount.cleanAccountSelectMarket();
        }

        modeAccount.loadQrMoreLogin(modelPhone.loadPhoneToken(), accountTokens, qrConfirmLogin.getQRId(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                // The message text decides the widget: a one-line message goes to a toast, and one
                // containing "\r\n" goes to showQrConfirmLoginFail. qrConfirmLoginFailed uses the
                // same split.
                if (!result.getErrorMessage().contains("\r\n")) {
                    qrConfirmLogin.showErrorToast(result.getErrorMessage());
                } else {
                    qrConfirmLogin.showQrConfirmLoginFail(result.getErrorMessage());
                }
            }

            @Override
            public void onFail(NetBaseBean result) {
                qrConfirmLoginFailed(result);
            }
        });   }

    private void qrConfirmLoginFailed(NetBaseBean result) {
        // The "ServerNotActivate" error code opens the zone-activation dialog; getError must be
        // non-null because equals is called on it.
        if (result.getError().equals("ServerNotActivate")) {
            qrConfirmLogin.showActiveZoneDialog(result.getErrorMessage());
        } else {
            if (!result.getErrorMessage().contains("\r\n")) {
                qrConfirmLogin.showErrorToast(result.getErrorMessage());
            } else {
                qrConfirmLogin.showQrConfirmLoginFail(result.getErrorMessage());
            }
        }
    }

    /**
     * Sends the account token selected in the fragment, not the phone token; the phone token is
     * only checked for presence first.
     */
    public void qrLogin(boolean isQrSingleAccountLogin) {
        if (checkPhoneTokenIsNull(modelPhone.loadPhoneToken())) {
            return;
        }
        modeAccount.loadQrLoginNew(qrConfirmLogin.getSelectAccountToken(), qrConfirmLogin.getQRId(), isQrSingleAccountLogin, new PhoneKeyListener<ScanQRCodeLoginNewBean>() {

            @Override
            public void onSuccess(ScanQRCodeLoginNewBean result) {
                // Face verification is needed only when data is present and asks for it; a
                // response with null data goes to the success path.
                if(result.getData()!=null&&result.getData().isNeedVerify())
                {
                    Log.d("----->PHONEKEY","需要人脸验证1:"+result.getData().getScene());
                    showFaceVerifyDialog(result.getMessage(),result.getData().getRequestId(),result.getData().getVerifyType(),result.getData().getScene());
                }
                else
                {
                    qrConfirmLoginSuccess(result, isQrSingleAccountLogin);
                }


            }

            @Override
            public void onFail(ScanQRCodeLoginNewBean result) {
                if (result.getError().equals("ServerNotActivate")) {
                    qrConfirmLogin.showActiveZoneDialog(result.getErrorMessage());
                } else {
                    qrConfirmLogin.showQrConfirmLoginFail(result.getErrorMessage());
                }
            }
        });
    }
    /**
     * The "GAME_FACE_VERIFY" scene starts verification at once. Any other scene first shows a
     * dialog titled with the server message, where both buttons dismiss it and finish the screen,
     * but only the positive one goes on to faceVerify. scene must be non-null.
     */
    private void showFaceVerifyDialog(String msg, String requestId, int verifyType, String scene) {

        if (scene.equals("GAME_FACE_VERIFY")) {
            qrConfirmLogin.faceVerify(requestId,verifyType,scene);
        } else {
            final MaterialDialog mMaterialDialog = new MaterialDialog(context);
            mMaterialDialog.setTitle(msg);
            mMaterialDialog.setNegativeButton("取消", v -> {
                mMaterialDialog.dismiss();
                qrConfirmLogin.finish();
            });
            mMaterialDialog.setPositiveButton("进行认证", v -> {
                mMaterialDialog.dismiss();
                qrConfirmLogin.finish();
                qrConfirmLogin.faceVerify(requestId,verifyType,scene);
            });
            mMaterialDialog.show();
        }
    }
    /**
     * In single-account mode, a result that reports failure still goes to the success view with
     * its message, and only a successful result opens the payment popup built from the prompt
     * bean. In the other mode the message is always shown.
     */
    private void qrConfirmLoginSuccess(NetBaseBean result, boolean isQrSingleAccountLogin) {
        if (!isQrSingleAccountLogin) {
            qrConfirmLogin.showQrConfirmLoginSuccess(result.getErrorMessage());
        } else {
            if (!result.isSuccess()) {
                qrConfirmLogin.showQrConfirmLoginSuccess(result.getErrorMessage());
            } else {
                qrConfirmLogin.showPaymenntPopumWindow(qrConfirmLogin.getVfCodeLoginBean());
            }
        }
    }

    /**
     * 游戏打码
     */
    public void personGamePrompt() {
        // Needs both a phone token and an account mask; an empty mask returns with no message to
        // the user.
        if (checkPhoneTokenIsNull(modelPhone.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(modeAccount.loadAccountMask())) {
            //没有账号时的处理
            return;
        }
        // Prompt info is fetched with the stored account token and the QR id; on success the view
        // is filled through qrCodeLoginInfo.
        modeAccount.loadVerifLoginPromptInfo(modeAccount.loadAccountToken(), qrConfirmLogin.getQRId(), new PhoneKeyListener<VfCodeLoginPromptBean>() {
            @Override
            public void onSuccess(VfCodeLoginPromptBean result) {
                Log.e("PHONEKEY_APP", result.toString());
                qrCodeLoginInfo(result);
            }

            @Override
            public void onFail(VfCodeLoginPromptBean result) {
                qrConfirmLogin.showErrorToast(result.getErrorMessage());
            }
        });

    }

    private void qrCodeLoginInfo(VfCodeLoginPromptBean result) {
        // Each empty field falls back to a default: a fixed logo image URL, an empty message, and
        // "登录" as the action label.
        qrConfirmLogin.showScanQrCodeImg(!TextUtils.isEmpty(result.getData().getNotifyImg()) ? result.getData().getNotifyImg() : "http://api.images.example/images/logo.png");
        qrConfirmLogin.showScanQrCodeMsg(!TextUtils.isEmpty(result.getData().getNotifyMsg()) ? result.getData().getNotifyMsg() : "");
        qrConfirmLogin.showQrText(TextUtils.isEmpty(result.getData().getAction()) ? "登录" : result.getData().getAction());
        qrConfirmLogin.showAccountView(result);
        // The game prompt text is shown only when the server marks this login as multi-account.
        if (result.getData().isMulitAccount()) {
            qrConfirmLogin.showGameLoginPromptTextVisible();
        } else {
            qrConfirmLogin.showGameLoginPromptTextGone();
        }
    }


    /**
     * 用于控制显示隐式分组
     */
    public void programGroupInfo() {
        List<GroupInfoBean> groupInfoList = modeAccount.getAllGroupInfo();
        // Only a null group list hides the group view; an empty list is still passed on to
        // showGroupAccountView.
        if (groupInfoList == null) {
            qrConfirmLogin.showHideGroupView();
            return;
        }
        String markerToken=modeAccount.loadGroupSelectMarker();
        // The group-to-account mapping is built from all groups and the stored account infos, and
        // the saved group marker lets the view mark the previously chosen group.
        qrConfirmLogin.showGroupAccountView(modeAccount.getGroupAccountInfo(groupInfoList,modeAccount.loadAccountInfos()), markerToken);
    }

    public void personDkdQrLogin() {
        if (checkPhoneTokenIsNull(modelPhone.loadPhoneToken())) {
            return;
        }
        // The dkd login sends the phone token, an empty string for the second argument, the QR id
        // and the fragment's seven-day-login flag; the server message goes to the success or
        // failure view.
        modeAccount.loadDdkSevenDaysLogin(modelPhone.loadPhoneToken(), "", qrConfirmLogin.getQRId(), qrConfirmLogin.getDkdIsServenLoginDay(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                qrConfirmLogin.showQrConfirmLoginSuccess(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                qrConfirmLogin.showQrConfirmLoginFail(result.getErrorMessage());
            }
        });
    }
}
