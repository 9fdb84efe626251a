/*
 * Validates the account-repair form held by an IProblemAccountInformationFragment view and decides
 * which screen comes next. personGameName fetches a game list through AccountModel and hands it to
 * the view, and programVerificationGameName opens the server dialog only once a game id is set.
 * personStartToNextPager checks the phone token and then each field in a fixed order, stopping at
 * the first failure with a message. When every check passes, it builds comma-joined service and
 * protection codes with getApplyServerType and getRelieveProtectType. It passes these codes and
 * the form values either to the auxiliary apply page or to a prompt dialog.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

public class ProblemAccountInformationPresenter extends BasePresenter {
    /**
     * Both models are built in the constructor from the same context. They stay with this
     * presenter for its lifetime.
     */
    private final PhoneModel phoneModel;
    private IProblemAccountInformationFragment repairApplyFragment;
    private AccountModel accountModel;


    public ProblemAccountInformationPresenter(IProblemAccountInformationFragment repairApplyFragment, Context context) {
        super(repairApplyFragment, context);
        this.repairApplyFragment = repairApplyFragment;
        this.accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }

    public void personGameName( ) {
        // Skips the request whenever loadLongIsDoubleClick returns true, so repeated taps do not
        // send more list requests.
        if (accountModel.loadLongIsDoubleClick()){
            return;
        }
        // The equivalent call in RetrieveForgetAccountNamePresenter passes "23" here instead of
        // "20".
        accountModel.loadGameNameList("20", new PhoneKeyListener<SelectItemBean>() {
            @Override
            public void onSuccess(SelectItemBean bean) {
                // A success with null data is ignored, so no list is shown and no error is shown
                // either.
                if (bean.getData()!=null){
                    repairApplyFragment.showGameNameList(bean.getData());
                }
            }

            @Override
            public void onFail(SelectItemBean bean) {
                // Failure text comes from getErrorMessage, whereas the retrieval presenter shows
                // getMessage.
                repairApplyFragment.showErrorMessage(bean.getErrorMessage());
            }

        });
    }

    public void personStartToNextPager( ) {
        // When the BasePresenter check reports a null phone token, the method stops before any
        // form field is read.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        // Only the first failing check shows a message, in the order account, game, server, role,
        // description, old phone, and protection type.
        if (TextUtils.isEmpty(repairApplyFragment.getAccountName())){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.hint_usr_account));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getGameId())){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_game_name));
            return;
        }
        // A server code of 0 is treated as no server chosen.
        if (repairApplyFragment.getServerCode()==0) {
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRoleName())){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_role_name));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getProblemDiscription())){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_problem_description));
            return;
        }
        // The old bound number is required only when changing the bound phone. Emptiness is
        // checked before the mobile-number format, so a blank field gets its own message.
        if (repairApplyFragment.getModifyBindPhoneStatus()) {
            if (TextUtils.isEmpty(repairApplyFragment.getOldBindPhoneNumber())) {
                repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.txt_text_old_bind_phonenumber));
                return;
            }
            if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getOldBindPhoneNumber())) {
                repairApplyFragment.showErrorMessage(context.getText(R.string.error_phone_null_error)+"");
                return;
            }
        }
        // Stays an empty string unless relieving protection is selected, and is passed on empty in
        // that case.
        String relieveProtectType="";
        if (repairApplyFragment.getRelieveProtectStatus()) {
            relieveProtectType = getRelieveProtectType(repairApplyFragment.getPhoneSecurityStatus(), repairApplyFragment.getQksStatus(), repairApplyFragment.getPhoneAddedServerStatus(), repairApplyFragment.getSecurytyCardStatus());
            // Relieve protection was chosen but no protection kind was ticked, which makes
            // getRelieveProtectType return "". This case is reported as a toast rather than
            // through showErrorMessage.
            if (TextUtils.isEmpty(relieveProtectType)){
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_security_type_null));
                return;
            }
        }
        // Both branches pass identical arguments. Only the destination differs, by whether game
        // unlocking was selected.
        if (repairApplyFragment.getUnlockGameStatus()){
            repairApplyFragment.startToAuxiliaryApplyPager(repairApplyFragment.getAccountName(),
                    repairApplyFragment.getGameId(),
                    repairApplyFragment.getServerCode(),
                    repairApplyFragment.getRoleName(),
                    getApplyServerType(repairApplyFragment.getRelieveProtectStatus(), repairApplyFragment.getModifyBindPhoneStatus(), repairApplyFragment.getUnlockGameStatus()),
                    repairApplyFragment.getApplyTime(),
                    repairApplyFragment.getModifyBindPhoneStatus(),
                    relieveProtectType,
                    repairApplyFragment.getOldBindPhoneNumber(),
                    repairApplyFragment.getProblemDiscription());
        }else {
            repairApplyFragment.showPromptDialog(
                    repairApplyFragment.getAccountName(),
                    repairApplyFragment.getGameId(),
                    repairApplyFragment.getServerCode(),
                    repairApplyFragment.getRoleName(),
                    getApplyServerType(repairApplyFragment.getRelieveProtectStatus(), repairApplyFragment.getModifyBindPhoneStatus(), repairApplyFragment.getUnlockGameStatus()),
                    repairApplyFragment.getApplyTime(),
                    repairApplyFragment.getModifyBindPhoneStatus(),
                    relieveProtectType,
                    repairApplyFragment.getOldBindPhoneNumber(),
                    repairApplyFragment.getProblemDiscription());
        }
    }

    /**
     * Stops the server list from opening before a game id is set.
     */
    public void programVerificationGameName( ) {
        if (TextUtils.isEmpty(repairApplyFragment.getGameId())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_game_select_null).toString());
        } else {
            repairApplyFragment.showServerListDialog();
        }
    }

    /**
     * 申请服务类型，以英文逗号拼接
     * 1：始终包含
     * 2：解除保护
     * 3：修改绑定手机号
     * 4：解锁游戏
     */
    public String getApplyServerType(boolean relieveProtectStatus,boolean modifyBindPhoneStatus,boolean unlockGameStatus) {
        // The result starts from "1", so it is never empty and never begins with a comma. For
        // example, (true, false, true) gives "1,2,4" and (false, true, false) gives "1,3".
        StringBuilder stringBuilder = new StringBuilder("1");
        if (relieveProtectStatus){
            stringBuilder.append(",2");
        }
        if (modifyBindPhoneStatus){
            stringBuilder.append(",3");
        }
        if (unlockGameStatus){
            stringBuilder.append(",4");
        }
        return stringBuilder.toString();
    }
    /**
     * 保护类型，需要拼接
     * 2：手机保护
     * 3：QKS 保护
     * 4：安全卡
     * 5：手机认证服务
     * 选择多个，根据选择，以英文逗号“，”进行分割
     */
    public String getRelieveProtectType(boolean phoneSecurityStatus,boolean qksStatus,boolean phoneAddedServerStatus,boolean securityCardStatus) {
        // Codes are appended in the order 2, 3, 5, 4, and a comma is added only when something is
        // already present. For example, phone security plus security card gives "2,4", and QKS
        // plus added service plus card gives "3,5,4". All false gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (phoneSecurityStatus){
            stringBuilder.append("2");
        }
        if (qksStatus){
            stringBuilder.append(stringBuilder.length() > 0 ? ",3" : "3");
        }
        if (phoneAddedServerStatus){
            stringBuilder.append(stringBuilder.length() > 0 ? ",5" : "5");
        }
        if (securityCardStatus){
            stringBuilder.append(stringBuilder.length() > 0 ? ",4" : "4");
        }
        return stringBuilder.toString();
    }

}
