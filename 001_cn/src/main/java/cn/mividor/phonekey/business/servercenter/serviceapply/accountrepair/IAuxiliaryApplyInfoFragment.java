/*
 * Defines the view contract for the account-recovery information form: the getters the presenter
 * reads for validation and submission, plus callbacks for toasts, dialogs and uploaded image
 * results.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.Map;

/**
 * 功能：账号找回申请资料录入页面
 *
 */

public interface IAuxiliaryApplyInfoFragment extends IBaseView {

    String getUserName();

    String getSmailBox();

    String getCertificatesNumber();

    Map<String, String> getSecurityPhoto();

    String getNewPhoneNumber();

    String getConfirmNewPhoneNumber();

    /**
     * When this value is empty, or getBankCardRechargeTime is empty, the presenter substitutes the
     * current date-time.
     */
    String getRegistTime();

    String getRegistAddress();

    String getLoginAddress();

    String getUsedPasswordOne();

    String getUsedPasswrodTwo();

    String getPhoneSecurity();

    String getQks();

    String getSecurityCard();

    String getRechargeCardNumber();

    String getRechargeCardPassword();

    String getBankCardRechargeTime();

    String getBankCardRechargeAmount();

    Map<String, String> getRepairData();

    String getRoleName();

    String getRoleLevel();

    String getRoleBody();

    String getRolePower();

    String getRoleSpirit();

    String getRoleSensitive();

    /**
     * When auxiliary info is selected, the presenter rejects 0 as no server chosen.
     */
    int getServerId();

    void showErrorToast(String message);

    String getCertificatesPhotoNumber();

    /**
     * When this returns true, the presenter requires a server and all six role fields.
     */
    boolean getBankAuxiliarySelectStatus();

    void showWorkOrderSuccessDialog(String message);

    String getNewCommunityPassword();

    String getConfrinNewCommunityPassword();

    void showImageUrl(String url);

    /**
     * Must return exactly 2 for the presenter's password and photo checks to pass.
     */
    int getImageCount();

    void showToast(String message);

    void showCloseDialog();

    void showErrorMessage(String message);
}
