/*
 * Drives the screen shown after a QR code is scanned for login. programInitCode checks the stored
 * token and the scanned code, fetches the code's prompt details, then decides which accounts or
 * group start selected and shows them. Its success callback sets qrDetails, isMultipleAccount and
 * isNeedSecondConfirmation, and the confirm methods read these later, so the first load must
 * succeed before personClickSure or personSecondClickSure are used. Confirming sends the selected
 * tokens. The reply leads to face verification, to a second confirmation step, or to success. In
 * multi-account mode, success saves the chosen accounts or group so the next scan can preselect
 * them.
 */
package cn.mividor.phonekey.business.qr.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.ScanQRCodeLoginNewBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class QrResultPresenter extends BasePresenter {
    private IQrResult view;
    private AccountModel accountModel;
    private boolean isMultipleAccount = false;//是否是多账号登录
    private boolean isNeedSecondConfirmation = false;//是否需要进行二次确认
    private VfCodeLoginPromptBean.DataEntity qrDetails;

    public QrResultPresenter(IQrResult view, Context context) {
        super(view,context);
        this.view = view;
        accountModel = new AccountModel(context);
    }

    /**
     * 初始化二维码相关的信息
     */
    void programInitCode() {
        view.showInitLoadingView();

        // Without a stored account token, no request is made and the screen closes at once.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            view.showToastMessage("请先登录");
            view.finish();
            return;
        }

        final String qrCode = view.getQrCode();
        if (TextUtils.isEmpty(qrCode)) {
            view.showToastMessage("扫描二维码为空");
            view.finish();
            return;
        }
        accountModel.loadVerifLoginPromptInfo(accountModel.loadAccountToken(), qrCode, new PhoneKeyListener<VfCodeLoginPromptBean>() {

            @Override
            public void onSuccess(VfCodeLoginPromptBean data) {
                if (data == null || data.getData() == null) {
                    view.showToastMessage("请求二维码信息错误，请重试或者重新扫描");
                    view.finish();
                    return;
                }
                qrDetails = data.getData();
                isMultipleAccount = qrDetails.isMulitAccount();
                // A non-empty second tip title is the only signal that the first confirm must be
                // followed by a second one.
                isNeedSecondConfirmation = !TextUtils.isEmpty(qrDetails.getTip2Title());
                view.showInitSuccess();
                view.showNotifyMeg(qrDetails.getNotifyMsg());
                view.showButtonText(qrDetails.getAction());
                List<AccountInfo> accountList = accountModel.loadAccountList();
                if (accountList == null) {
                    view.showToastMessage(context.getText(R.string.toast_account_null).toString());
                    view.finish();
                    return;
                }
                String savedCheckedToken = accountModel.loadLoginAccountToken();
                String loginGroupId = accountModel.loadLoginGroupId();
                boolean accountIsChecked = false;
                List<GroupListBean> groupList = null;
                if (isMultipleAccount) {
                    List<GroupInfoBean> allGroup = accountModel.getAllGroupInfo();
                    if (allGroup != null)
                        groupList = accountModel.getGroupAccountInfo(allGroup, accountModel.loadAccountInfos());
                    // A saved selection is several tokens joined by underscores. For example "a_b"
                    // checks the accounts whose tokens are "a" or "b" and unchecks every other
                    // account.
                    if (!TextUtils.isEmpty(savedCheckedToken)) {
                        List<String> tokenList = Arrays.asList(savedCheckedToken.split("_"));
                        for (AccountInfo ai : accountList) {
                            if (tokenList.contains(ai.getAccountToken())) {
                                ai.setChecked(true);
                                accountIsChecked = true;
                            } else {
                                ai.setChecked(false);
                            }
                        }
                    } else if (!TextUtils.isEmpty(loginGroupId) && groupList != null) {
                        for (GroupListBean g : groupList) {
                            if (g != null && loginGroupId.equals(g.getGroupId())) {
                                g.setChecked(true);
                                accountIsChecked = true;
                                break;
                            }
                        }
                    }
                }
                // Fallback when nothing was preselected, which is always the case in
                // single-account mode or when no saved token or group matched: only the account
                // whose token equals the main stored token is checked.
                if (!accountIsChecked) {
                    String token = accountModel.loadAccountToken();
                    for (AccountInfo ai : accountList) {
                        ai.setChecked(token.equals(ai.getAccountToken()));
                    }
                }
                if (isMultipleAccount) {
                    int mulitAccountCount = qrDetails.getMulitAccountCount();//获取最大多账号数量
                    // For example, a count of 0 or -3 from the server becomes 5.
                    if (mulitAccountCount <= 0)//假如没获取到最大多账号数，取一个默认值
                        mulitAccountCount = 5;
                    view.showAccountAndGroupList(accountList, groupList, mulitAccountCount);
                    view.showGameLoginPromptText(View.VISIBLE);
                } else {
                    view.showAccountList(accountList);
                    view.showGameLoginPromptText(View.GONE);
                }
            }

            @Override
            public void onFail(VfCodeLoginPromptBean bean) {
                Log.e("----->GYYX", "扫码结果失败");
                view.showToastMessage(bean.getMessage());
                view.finish();
            }
        });
    }


    /**
     * The first click passes isNeedSecondConfirmation as the validated flag. When a second tip
     * exists, success then shows the second confirmation view instead of the final success
     * message.
     */
    void personClickSure() {
        programConfirmQr(isNeedSecondConfirmation);
    }

    /**
     * The second confirmation always sends false, so its success ends in showQrConfirmSuccess.
     */
    void personSecondClickSure() {
        programConfirmQr(false);
    }

    private void programConfirmQr(boolean isValidated) {
        // The callback saves this captured value, so the stored selection is the one checked for
        // emptiness here.
        final String accountTokens = view.getSelectAccount();
        if (TextUtils.isEmpty(accountTokens)) {
            view.showToastMessage(context.getResources().getText(R.string.error_author_account_null).toString());
            return;
        }
        accountModel.loadQrLoginNew(view.getSelectAccount(), view.getQrCode(), isValidated, new PhoneKeyListener<ScanQRCodeLoginNewBean>() {
            @Override
            public void onSuccess(ScanQRCodeLoginNewBean data) {
                // Face verification takes precedence. In this branch no confirmation view is shown
                // and no selection is saved.
                if (data.getData() != null && data.getData().isNeedVerify()) {
                    Log.d("----->GYYX", "需要人脸验证");
                    showFaceVerifyDialog(data.getMessage(), data.getData().getRequestId(), data.getData().getVerifyType(), data.getData().getScene());
                } else {
                    if (isValidated) {
                        view.showSecondConfirmation(qrDetails);//二次确认二维码发送成功
                    } else {
                        view.showQrConfirmSuccess(data.getMessage());//二维码发送成功
                    }
                    // Only multi-account mode records the choice. Account login stores the tokens
                    // and clears the group id, group login does the reverse, so the next
                    // programInitCode preselects by exactly one of them.
                    if (isMultipleAccount) {
                        //保存登录状态，登录完成
                        if (view.isAccountLogin()) {//确认登陆为账号登陆，保存Token，清除groupId
                            accountModel.saveLoginAccountToken(accountTokens);
                            accountModel.saveLoginGroupId("");
                        } else {
                            accountModel.saveLoginAccountToken("");
                            accountModel.saveLoginGroupId(view.getGroupId());
                        }
                    }
                }

            }

            @Override
            public void onFail(ScanQRCodeLoginNewBean bean) {
                if (bean == null) {
                    view.showQrConfirmFail("服务器发生错误");
                    return;
                }
                // The "ServerNotActivate" status opens the zone activation dialog instead of
                // showing a failure message.
                if (bean.getStatus().equals("ServerNotActivate")) {
                    view.showActiveZoneDialog(bean.getMessage());
                    return;
                }
                view.showQrConfirmFail(bean.getMessage());
            }
        });

    }

    /**
     * Scene "GAME_FACE_VERIFY" starts verification directly. Any other scene first shows a dialog
     * titled with the server message. Both of its buttons dismiss it and finish the screen, and
     * the positive one then starts verification.
     */
    private void showFaceVerifyDialog(String message, final String requestId, final int verifyType, final String scene) {
        if (scene.equals("GAME_FACE_VERIFY")) {
            view.faceVerify(requestId, verifyType, scene);
        } else {
            final MaterialDialog materialDialog = new MaterialDialog(context);
            materialDialog.setTitle(message);
            materialDialog.setNegativeButton("取消", view -> {
                materialDialog.dismiss();
                this.view.finish();
            });
            materialDialog.setPositiveButton("进行认证", view -> {
                materialDialog.dismiss();
                this.view.finish();
                this.view.faceVerify(requestId, verifyType, scene);
            });
            materialDialog.show();
        }
    }

}
