/*
 * Drives an account-repair application form: it reads the form values from the view and checks
 * them in a fixed order. The first failing check shows an error toast and stops; if all pass,
 * every value goes to AccountModel in one call, with a listener that reports the server's message
 * back to the view. Two entry points share the checks: personAccountRepairInfoPager runs them all,
 * while personAccountOtherInfoPager skips the name, email, ID number and new-phone checks. Both
 * must run verifyingParameterAccuracy before submitting, because it fills the registTime field
 * they read. Photo uploads run separately on a new thread, with one upload request per map entry.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair.AuxiliaryApplyInfoFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair.IAuxiliaryApplyInfoFragment;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends BasePresenter, which supplies the context field and checkPhoneTokenIsNull used below.
 */
public class AuxiliaryApplyInfoPresenter extends BasePresenter {
    /**
     * Form view that values are read from and errors are shown on; it is stored as the interface
     * even though the constructor receives the concrete fragment.
     */
    private IAuxiliaryApplyInfoFragment repairApplyFragment;
    /**
     * Supplies the account token, the repeated-tap guard and both network calls (submit and image
     * upload).
     */
    private AccountModel accountModel;
    /**
     * Used only for the device token checked before each submit.
     */
    private final PhoneModel phoneModel;

    /**
     * The same fragment is handed to BasePresenter and kept here; both models are built per
     * presenter from the given context.
     */
    public AuxiliaryApplyInfoPresenter(AuxiliaryApplyInfoFragment repairApplyFragment, Context context) {
        super(repairApplyFragment, context);
        this.repairApplyFragment = repairApplyFragment;
        this.accountModel = new AccountModel(context);
        this.phoneModel = new PhoneModel(context);
    }





    /**
     * 密保负责人信息
     */
    String registTime;//注册时间
    /**
     * Full submission path. A repeated tap, a missing device token or an empty account token ends
     * the call without a toast from this method. After that, form checks run in screen order, and
     * each one shows a single toast and returns, so one tap shows at most one error.
     */
    public void personAccountRepairInfoPager() {
        if (accountModel.loadbottomTabIsDoubleClick()) return;
        String deviceToken = phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(deviceToken)) {
            return;
        }
        String accountToken = accountModel.loadAccountToken();
        // Returns silently, unlike the form checks below, which each show a message.
        if (TextUtils.isEmpty(accountToken)) {
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getUserName())) {
            //为空
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_error_name));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getSmailBox())) {
            //为空
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_error_smailbox_null));
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getCertificatesNumber())) {
            //证件号码为空
            repairApplyFragment.showErrorToast(context.getText(R.string.error_id_number_no_null).toString());
            return;
        }
        // Runs the password, photo-count and ID-photo-number checks between the ID-number check
        // and the phone checks. A form with both a password error and a phone error therefore
        // shows the password error first.
        if (validationParameters()) return;
        if (TextUtils.isEmpty(repairApplyFragment.getNewPhoneNumber())) {
            //新手机为空
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_new_phone_number).toString());
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getNewPhoneNumber())) {
            //手机格式不对
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getConfirmNewPhoneNumber())) {
            //确认手机号为空
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_confirm_new_phone_number).toString());
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getConfirmNewPhoneNumber())) {
            //确认手机格式不对
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }

        String newPhoneNumber = repairApplyFragment.getNewPhoneNumber();
        String confirmPhoneNumber = repairApplyFragment.getConfirmNewPhoneNumber();
        // Equality is tested only after both numbers pass isMobileNumber, so the mismatch message
        // never appears for a malformed number.
        if (!newPhoneNumber.equals(confirmPhoneNumber)) {
            //两次输入的手机号不一致
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_phone_not_different).toString());
            return;
        }
        // Must come before the registTime read below, because it assigns that field and uses the
        // current date-time when the form left it empty.
        if (verifyingParameterAccuracy()) return;

        String userName = repairApplyFragment.getUserName();
        final String smailBox = repairApplyFragment.getSmailBox();
        String certificatesNumber = repairApplyFragment.getCertificatesNumber();
        final String newCommunityPassword = repairApplyFragment.getNewCommunityPassword();
        final String confrinNewCommunityPassword = repairApplyFragment.getConfrinNewCommunityPassword();
        final Map<String, String> securityPhoto = repairApplyFragment.getSecurityPhoto();
        String newPhoneNumber1 = repairApplyFragment.getNewPhoneNumber();
        String confirmNewPhoneNumber1 = repairApplyFragment.getConfirmNewPhoneNumber();
        // This local hides the field of the same name; it holds whatever
        // verifyingParameterAccuracy just stored.
        String registTime = this.registTime;
        String registAddress = repairApplyFragment.getRegistAddress();
        String loginAddress = repairApplyFragment.getLoginAddress();
        final String usedPasswordOne = repairApplyFragment.getUsedPasswordOne();
        final String usedPasswrodTwo = repairApplyFragment.getUsedPasswrodTwo();
        String phoneSecurity = repairApplyFragment.getPhoneSecurity();
        String qks = repairApplyFragment.getQks();
        String securityCard = repairApplyFragment.getSecurityCard();
        final String rechargeCardNumber = repairApplyFragment.getRechargeCardNumber();
        String rechargeCardPassword = repairApplyFragment.getRechargeCardPassword();
        String bankCardRechargeTime = repairApplyFragment.getBankCardRechargeTime();
        String bankCardRechargeAmount = repairApplyFragment.getBankCardRechargeAmount();
        Map<String, String> repairData = repairApplyFragment.getRepairData();

        // When the auxiliary option is off, the server id is not checked, so a value of 0 is sent
        // as the string "0".
        final String serverId = String.valueOf(repairApplyFragment.getServerId());
        String roleName = repairApplyFragment.getRoleName();
        String roleLevel = repairApplyFragment.getRoleLevel();
        String roleBody = repairApplyFragment.getRoleBody();
        String rolePower = repairApplyFragment.getRolePower();
        String roleSpirit = repairApplyFragment.getRoleSpirit();
        String roleSensitive = repairApplyFragment.getRoleSensitive();

        String certificatesPhotoNumber = repairApplyFragment.getCertificatesPhotoNumber();
        // On success the work-order dialog opens; on failure a toast appears. Both show the text
        // from the response's getErrorMessage, even on success.
        PhoneKeyListener<NetBaseBean> phoneKeyListener = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                repairApplyFragment.showWorkOrderSuccessDialog(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                repairApplyFragment.showToast(result.getErrorMessage());
            }
        };
        // Thirty-one positional arguments, most of them Strings. Swapping two here or in
        // AccountModel still compiles but passes values into the wrong parameters, so keep both
        // paths in the same order.
        accountModel.loadAccountRepairSumitApply(userName, smailBox,certificatesNumber, newCommunityPassword,
                confrinNewCommunityPassword,securityPhoto, newPhoneNumber1, confirmNewPhoneNumber1,registTime,
                registAddress,loginAddress,usedPasswordOne,usedPasswrodTwo,phoneSecurity,qks,securityCard,rechargeCardNumber,rechargeCardPassword,
            bankCardRechargeTime,bankCardRechargeAmount,repairData,accountToken,serverId,roleName,roleLevel,roleBody,rolePower,roleSpirit,roleSensitive,certificatesPhotoNumber,phoneKeyListener);
    }
    /**
     * Filled by verifyingParameterAccuracy; only personAccountOtherInfoPager reads it.
     */
    String bankCardRechargeTime;
    /**
     * Returns true when a check fails, after showing its toast, and false when all pass, hence the
     * "if (...) return;" at each caller. The two passwords are compared with String.equals, so
     * case and spaces count. The image count must be exactly 2, so 1 or 3 both fail.
     */
    private boolean validationParameters(){
        if (TextUtils.isEmpty(repairApplyFragment.getNewCommunityPassword())){
            //输入新密码
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_new_community_password).toString());
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getConfrinNewCommunityPassword())){
            //输入确认密码
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_confirm_new_community_password).toString());
            return true;
        }
        String newCommunityPassword = repairApplyFragment.getNewCommunityPassword();
        String confrinNewCommunityPassword = repairApplyFragment.getConfrinNewCommunityPassword();
        if (!newCommunityPassword.equals(confrinNewCommunityPassword)){
            //两次输入的密码不一致
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_password_not_different).toString());
            return true;
        }
        if (repairApplyFragment.getImageCount() != 2) {
            //两张照片
            repairApplyFragment.showErrorToast(context.getText(R.string.error_photo_number).toString());
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getCertificatesPhotoNumber())){
            //输入证件编号
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_critificates_number).toString());
            return true;
        }
        return false;
    }
    //不校验姓名、邮箱、证件号码及新手机号，直接提交
    public void personAccountOtherInfoPager(){
        // Same guards as the full path. Because the name, email, ID and phone checks are skipped,
        // those values are sent even if empty or not matching.
        if (accountModel.loadbottomTabIsDoubleClick()) return;
        String deviceToken = this.phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(deviceToken)) {
            return;
        }
        String accountToken = this.accountModel.loadAccountToken();
        if (TextUtils.isEmpty(accountToken)){
            return;
        }

        // As in the full path, this order matters: verifyingParameterAccuracy sets both time
        // fields that the locals below read.
        if (validationParameters()) return;
        if (verifyingParameterAccuracy()) return;

        String userName = repairApplyFragment.getUserName();
        String smailBox = repairApplyFragment.getSmailBox();
        String certificatesNumber = repairApplyFragment.getCertificatesNumber();
        String newCommunityPassword = repairApplyFragment.getNewCommunityPassword();
        String confrinNewCommunityPassword = repairApplyFragment.getConfrinNewCommunityPassword();
        Map<String, String> securityPhoto = repairApplyFragment.getSecurityPhoto();
        String newPhoneNumber1 = repairApplyFragment.getNewPhoneNumber();
        String confirmNewPhoneNumber1 = repairApplyFragment.getConfirmNewPhoneNumber();
        String registTime = this.registTime;
        String registAddress = repairApplyFragment.getRegistAddress();
        String loginAddress = repairApplyFragment.getLoginAddress();
        String usedPasswordOne = repairApplyFragment.getUsedPasswordOne();
        String usedPasswrodTwo = repairApplyFragment.getUsedPasswrodTwo();
        String phoneSecurity = repairApplyFragment.getPhoneSecurity();
        String qks = repairApplyFragment.getQks();
        String securityCard = repairApplyFragment.getSecurityCard();
        String rechargeCardNumber = repairApplyFragment.getRechargeCardNumber();
        String rechargeCardPassword = repairApplyFragment.getRechargeCardPassword();
        // Reads the field, so an empty form value has already been replaced by the current
        // date-time.
        String bankCardRechargeTime = this.bankCardRechargeTime;
        String bankCardRechargeAmount = repairApplyFragment.getBankCardRechargeAmount();
        Map<String, String> repairData = repairApplyFragment.getRepairData();

        String serverId = String.valueOf(repairApplyFragment.getServerId());
        String roleName = repairApplyFragment.getRoleName();
        String roleLevel = repairApplyFragment.getRoleLevel();
        String roleBody = repairApplyFragment.getRoleBody();
        String rolePower = repairApplyFragment.getRolePower();
        String roleSpirit = repairApplyFragment.getRoleSpirit();
        String roleSensitive = repairApplyFragment.getRoleSensitive();

        String certificatesPhotoNumber = repairApplyFragment.getCertificatesPhotoNumber();
        PhoneKeyListener<NetBaseBean> phoneKeyListener = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                repairApplyFragment.showWorkOrderSuccessDialog(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                repairApplyFragment.showToast(result.getErrorMessage());
            }
        };

        accountModel.loadAccountRepairSumitApply(userName, smailBox,certificatesNumber, newCommunityPassword,
                confrinNewCommunityPassword,securityPhoto, newPhoneNumber1, confirmNewPhoneNumber1,registTime,
                registAddress,loginAddress,usedPasswordOne,usedPasswrodTwo,phoneSecurity,qks,securityCard,rechargeCardNumber,rechargeCardPassword,
            bankCardRechargeTime,bankCardRechargeAmount,repairData,accountToken,serverId,roleName,roleLevel,roleBody,rolePower,roleSpirit,roleSensitive,certificatesPhotoNumber,phoneKeyListener);
    }

    /**
     * 共有信息
     */
    private boolean verifyingParameterAccuracy() {
        // Returns true at the first failing check. The registration time is stored before any
        // check runs, so it is updated even when a later check stops the submit. An empty form
        // value becomes DataTimeUtil.getCurrentDateTime().
        if (TextUtils.isEmpty(repairApplyFragment.getRegistTime())) {
            //取当前时间
            registTime = DataTimeUtil.getCurrentDateTime();
        }else{
            //注册时间
            registTime = repairApplyFragment.getRegistTime();
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRegistAddress())) {
            //注册地址
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_regist_address).toString());
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getLoginAddress())) {
            //登录地址
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_login_address).toString());
            return true;
        }
        // Only the first used password is required; the second is sent as it is, possibly empty.
        if (TextUtils.isEmpty(repairApplyFragment.getUsedPasswordOne())) {
            //常用密码一
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_user_password_one).toString());
            return true;
        }
        // The auxiliary checks run before the bank-card time is stored, so if they fail,
        // bankCardRechargeTime keeps its value from the previous attempt.
        if (selectAuxiliaryInformation()) return true;
        if (TextUtils.isEmpty(repairApplyFragment.getBankCardRechargeTime())) {
            //银行卡充值时间为空时取当前时间
            bankCardRechargeTime = DataTimeUtil.getCurrentDateTime();
        }else{
            //银行卡充值时间
            bankCardRechargeTime = repairApplyFragment.getBankCardRechargeTime();
        }

        return false;
    }


    /**
     * 辅助信息
     */
    private boolean selectAuxiliaryInformation() {
        // Server and role checks apply only when the view reports the auxiliary option as
        // selected; otherwise this returns false without looking at them.
        if (!repairApplyFragment.getBankAuxiliarySelectStatus()){
            return false;
        }
        // A server id of 0 counts as no server chosen.
        if (repairApplyFragment.getServerId() == 0){
            //请选择区服
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_server_empty_error));
            return true;
        }

        if (TextUtils.isEmpty(repairApplyFragment.getRoleName())){
            //请填写您的角色昵称
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_name));
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRoleLevel())){
            //请填写您的角色等级
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_level));
            return true;
        }
        // The role stats are checked in the order body, spirit, power, sensitive, while the submit
        // reads them as body, power, spirit, sensitive; the first empty one in check order is the
        // one reported.
        if (TextUtils.isEmpty(repairApplyFragment.getRoleBody())){
            //请填写您的体
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_body));
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRoleSpirit())){
            //请填写您的灵
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_spirit));
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRolePower())){
            //请填写您的力
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_power));
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRoleSensitive())){
            //请填写您的敏
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_sensitive));
            return true;
        }
        return false;
    }

    /**
     * Returns at once and reports only through the view's callbacks. Each call starts its own
     * thread, so two calls upload independently.
     */
    public void programUpLoadImage(Map<String, String> imageMap) {
        ImageUpLoadClass imageUpLoadClass = new ImageUpLoadClass(imageMap);
        new Thread(imageUpLoadClass).start();
    }

    /**
     * Non-static inner class, so its listeners can reach the presenter's repairApplyFragment,
     * context and accountModel.
     */
    class ImageUpLoadClass implements Runnable {
        private Map<String, String> imageMap;

        public ImageUpLoadClass(Map<String, String> imageMap) {
            this.imageMap = imageMap;
        }

        @Override
        public void run() {
            PhoneKeyListener<List<String>> listener = null;
            // Keys are ignored and each value is used as a file path. An empty map sends no
            // request and triggers no callback; a null map throws NullPointerException here.
            Iterator<Map.Entry<String, String>> iterator = imageMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = iterator.next();
                File file = new File(entry.getValue());
                // Each entry gets its own listener. A successful upload passes its URL list
                // through HOTP.listToString to showImageUrl, so two images can update the view
                // twice.
                listener = new PhoneKeyListener<List<String>>() {
                    @Override
                    public void onSuccess(List<String> listUrl) {
                        repairApplyFragment.showImageUrl(HOTP.listToString(listUrl));
                    }

                    @Override
                    public void onFail(List<String> listUrl) {
                        // On failure the dialog is closed before the error text is shown; the loop
                        // does not stop, so the remaining entries are still sent.
                        repairApplyFragment.showCloseDialog();
                        repairApplyFragment.showErrorMessage(context.getResources().getText(R.string.error_txt_image_upload).toString());
                    }
                };

                // Called on this worker thread, not on the UI thread.
                accountModel.loadUploadImage(file,listener);
            }
        }
    }

}
