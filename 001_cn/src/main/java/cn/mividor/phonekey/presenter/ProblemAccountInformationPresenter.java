/*
 * Presenter for a problem-account form. It reads every entered value from the view interface and
 * validates it, then encodes the chosen services and protection types as comma-separated code
 * strings. The result goes back to the view either as a confirmation dialog or as a move to the
 * auxiliary apply page. The game list comes from AccountModel, and the server list opens only once
 * a game id is set. PhoneModel supplies the stored phone token that is checked before submission
 * goes on.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.interfaces.IProblemAccountInformationFragment;

public class ProblemAccountInformationPresenter extends BasePresenter {

    /**
     * The single view used both to read form fields and to show lists, errors and next steps;
     * every method here goes through it.
     */
    private IProblemAccountInformationFragment repairApplyFragment;
    private AccountModel accountModel;
    private final PhoneModel phoneModel;

    public ProblemAccountInformationPresenter(IProblemAccountInformationFragment repairApplyFragment, Context context) {
        super(repairApplyFragment, context);
        this.repairApplyFragment = repairApplyFragment;
        accountModel = new AccountModel(context);
        phoneModel=new PhoneModel(context);
    }

    public void personGameName(){
        // When loadLongIsDoubleClick returns true the request is skipped, so neither a list nor an
        // error reaches the view.
        if (accountModel.loadLongIsDoubleClick()){

        }else {
            // The list arrives through the listener. A success whose data is null is dropped
            // without telling the view, while a failure shows the returned error text.
            accountModel.loadGameNameList("20",new PhoneKeyListener<SelectItemBean>() {
                @Override
                public void onSuccess(SelectItemBean selectItemBean) {
                    if (selectItemBean.getData()==null) return;
                    repairApplyFragment.showGameNameList(selectItemBean.getData());
                }

                @Override
                public void onFail(SelectItemBean selectItemBean) {

                    repairApplyFragment.showErrorMessage(selectItemBean.getErrorMessage());
                }
            });
        }
    }

    /**
     * Validation runs in a fixed order and stops at the first problem, so the user sees one
     * message at a time: token, account name, game id, server code, role name, description, then
     * the optional old phone and protection checks.
     */
    public void personStartToNextPager() {
        //判断PhoneToken是否存在
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) return;
        //判断相关信息是否填写完整
        if (TextUtils.isEmpty(repairApplyFragment.getAccountName())) {
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.hint_usr_account));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getGameId())){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_game_name));
            return;
        }
        // A server code of 0 counts as no server selected, so 0 is never passed on as a real
        // server.
        if (repairApplyFragment.getServerCode()==0){
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRoleName())) {
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_role_name));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getProblemDiscription())) {
            repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.error_problem_description));
            return;
        }
        //判断是否选择修改绑定手机
        if (repairApplyFragment.getModifyBindPhoneStatus()) {
            // The old bound phone is checked only when changing the bound phone is selected. It
            // must be non-empty and pass CheckParameterUtil.isMobileNumber.
            if (TextUtils.isEmpty(repairApplyFragment.getOldBindPhoneNumber())) {
                repairApplyFragment.showErrorMessage(context.getResources().getString(R.string.txt_text_old_bind_phonenumber));
                return;
            } else if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getOldBindPhoneNumber())) {
                repairApplyFragment.showErrorMessage(context.getText(R.string.error_phone_null_error)+"");
                return;
            }
        }
        //若选择解除保护
        String mCancelProtectType="";
        // mCancelProtectType stays empty unless relieving protection is selected. When it is
        // selected, at least one protection type must be ticked, because an empty code string
        // shows a toast and stops.
        if (repairApplyFragment.getRelieveProtectStatus()) {
            boolean isPhoneProtect = repairApplyFragment.getPhoneSecurityStatus();
            boolean isQuickProtect = repairApplyFragment.getQksStatus();
            boolean situationIsAdd = repairApplyFragment.getPhoneAddedServerStatus();
            boolean phoneSafeCode = repairApplyFragment.getSecurytyCardStatus();
            mCancelProtectType = getRelieveProtectType(isPhoneProtect, isQuickProtect, situationIsAdd, phoneSafeCode);
            if (TextUtils.isEmpty(mCancelProtectType)){
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_security_type_null));
                return;
            }
        }
        // Both branches gather the same ten values. The unlock-game flag only decides whether they
        // go to a confirmation dialog (false) or straight to the auxiliary apply page (true).
        boolean unlockGameStatus = repairApplyFragment.getUnlockGameStatus();
        if (!unlockGameStatus){
            String accountName = repairApplyFragment.getAccountName();
            String gameName = repairApplyFragment.getGameId();
            int serverName = repairApplyFragment.getServerCode();
            String roleName = repairApplyFragment.getRoleName();
            boolean cancelProtectStatus = repairApplyFragment.getRelieveProtectStatus();
            boolean modifyBindPhoneStatus = repairApplyFragment.getModifyBindPhoneStatus();
            boolean serverType = repairApplyFragment.getUnlockGameStatus();
            // serverType here equals the false unlock flag, so the code never contains 4 on this
            // path; for example, relieve selected and modify not selected gives 1,2.
            String programServerType = getApplyServerType(cancelProtectStatus, modifyBindPhoneStatus, serverType);
            String applyTime = repairApplyFragment.getApplyTime();
            boolean isModify = repairApplyFragment.getModifyBindPhoneStatus();//是否选择修改绑定手机
            String oldBindPhoneNumber = repairApplyFragment.getOldBindPhoneNumber();
            String problemDescription = repairApplyFragment.getProblemDiscription();
            repairApplyFragment.showPromptDialog(accountName,gameName,serverName,roleName, programServerType, applyTime, isModify, mCancelProtectType, oldBindPhoneNumber, problemDescription);
        }else {
            String accountName = repairApplyFragment.getAccountName();
            String gameName = repairApplyFragment.getGameId();
            int serverName = repairApplyFragment.getServerCode();
            String roleName = repairApplyFragment.getRoleName();
            boolean cancelProtectStatus = repairApplyFragment.getRelieveProtectStatus();
            boolean modifyBindPhoneStatus = repairApplyFragment.getModifyBindPhoneStatus();
            boolean serverType = repairApplyFragment.getUnlockGameStatus();
            // Here the unlock flag is true, so the code always ends with 4; for example, only
            // unlock selected gives 1,4.
            String programServerType = getApplyServerType(cancelProtectStatus, modifyBindPhoneStatus, serverType);
            String applyTime = repairApplyFragment.getApplyTime();
            boolean isModify = repairApplyFragment.getModifyBindPhoneStatus();//是否选择修改绑定手机
            String oldBindPhoneNumber = repairApplyFragment.getOldBindPhoneNumber();
            String problemDescription = repairApplyFragment.getProblemDiscription();
            repairApplyFragment.startToAuxiliaryApplyPager(accountName,gameName,serverName,roleName, programServerType, applyTime, isModify, mCancelProtectType, oldBindPhoneNumber, problemDescription);
        }

    }

    /**
     * Opens the server list only when a game is selected, otherwise a toast is shown.
     */
    public void programVerificationGameName() {
        if (TextUtils.isEmpty(repairApplyFragment.getGameId())){
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_game_select_null).toString());
        }else {
            repairApplyFragment.showServerListDialog();
        }
    }

    /**
     * Builds a comma-separated service code that always starts with 1, then appends 2, 3 and 4 in
     * that order for each true flag. With all three flags true the result is 1,2,3,4.
     */
    public String getApplyServerType(boolean relieveProtectStatus, boolean modifyBindPhoneStatus, boolean unlockGameStatus) {
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append("1");

        if (relieveProtectStatus) strBuffer.append(",").append("2");//解除保护
        if (modifyBindPhoneStatus) strBuffer.append(",").append("3");//修改绑定手机

        if (unlockGameStatus) strBuffer.append(",").append("4");//解锁游戏
        String serverType = strBuffer.toString();
        return serverType;
    }

    /**
     * Joins the codes of the ticked protection types with commas, always appending in the order 2,
     * 3, 5, 4. It returns an empty string when none is ticked, which the caller treats as an
     * error. For example, quick protect plus the security card gives 3,4, and all four give
     * 2,3,5,4.
     */
    public String getRelieveProtectType(boolean isPhoneProtect, boolean isQuickProtect, boolean situationIsAdd, boolean phoneSafeCode) {
        StringBuilder strBuffer = new StringBuilder();
        if (isPhoneProtect) strBuffer.append("2");
        // The separator is added only when the buffer already holds a code, so the result never
        // starts with a comma.
        if (isQuickProtect) strBuffer.append(strBuffer.length() > 0 ? "," : "").append("3");
        if (situationIsAdd) strBuffer.append(strBuffer.length() > 0 ? "," : "").append("5");
        if (phoneSafeCode) strBuffer.append(strBuffer.length() > 0 ? "," : "").append("4");
        return strBuffer.toString();
    }
}
