/*
 * Validates a long account-recovery form read through IAuxiliaryApplyInfoFragment and, when every
 * check passes, submits it through AccountModel.loadAccountRepairSumitApply, then reports the
 * server reply back to the view. Two entry points share the private checks:
 * personAccountRepairInfoPager runs the full chain, while personAccountOtherInfoPager skips the
 * name, email, ID number and new-phone checks. Each chain stops at the first failing check after
 * showing one error toast. verifyingParameterAccuracy must run before submission because it fills
 * the registerTime and bankCardRechargeTime fields that the submit call reads. Separately, images
 * are compressed with ImgCompress, wrapped as a multipart "file" part and uploaded, and the
 * resulting data string is handed to showImageUrl.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.photo.ImgCompress;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能：账号找回申请资料录入部分Presenter
 */

public class AuxiliaryApplyInfoPresenter extends BasePresenter {
    /**
     * The constructor receives the concrete AuxiliaryApplyInfoFragment, but the view is stored
     * through its interface, so every read and UI call goes through IAuxiliaryApplyInfoFragment.
     */
    private final IAuxiliaryApplyInfoFragment repairApplyFragment;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * Assigned only by verifyingParameterAccuracy, as the view's registration time or the current
     * date-time when the view leaves it empty; it stays null until the first validation run.
     */
    private String registerTime;
    /**
     * Assigned at the end of verifyingParameterAccuracy, and only once all its checks pass, using
     * the same rule that an empty value means now; it stays null until then.
     */
    private String bankCardRechargeTime;

    public AuxiliaryApplyInfoPresenter(AuxiliaryApplyInfoFragment view, Context context) {
        super(view, context);
        repairApplyFragment = view;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 个人信息找回页面提交申请按钮逻辑
     */
    public void personAccountRepairInfoPager() {
        // Three guards run in this order and each ends the method silently, with no toast from
        // this class: a true double-click result, a phone token that checkPhoneTokenIsNull
        // rejects, or an empty account token.
        if (accountModel.loadbottomTabIsDoubleClick()) {
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        //校验用户名
        if (TextUtils.isEmpty(repairApplyFragment.getUserName())) {
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_error_name));
            return;
        }
        //校验邮箱
        if (TextUtils.isEmpty(repairApplyFragment.getSmailBox())) {
            repairApplyFragment.showErrorToast(context.getResources().getString(R.string.txt_text_error_smailbox_null));
            return;
        }

        if (TextUtils.isEmpty(repairApplyFragment.getCertificatesNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.error_id_number_no_null).toString());
            return;
        }

        // The password, photo-count and photo-number checks run here, between the ID number and
        // the phone checks, so a user sees password errors before phone errors.
        if(validationParameters()) return;
        //校验新手机号
        if (TextUtils.isEmpty(repairApplyFragment.getNewPhoneNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_new_phone_number).toString());
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getNewPhoneNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }
        //校验确认新手机号
        if (TextUtils.isEmpty(repairApplyFragment.getConfirmNewPhoneNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_confirm_new_phone_number).toString());
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(repairApplyFragment.getConfirmNewPhoneNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }
        // Both numbers have already passed isMobileNumber, so this check only catches two
        // well-formed numbers that differ from each other.
        if (!repairApplyFragment.getNewPhoneNumber().equals(repairApplyFragment.getConfirmNewPhoneNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_phone_not_different).toString());
            return;
        }

        // This must stay the last check: besides validating, it assigns registerTime and
        // bankCardRechargeTime, which the submit call below reads.
        if (verifyingParameterAccuracy()) return;

        // Passes thirty values by position and then a listener, reading each getter again at call
        // time. The server id goes through String.valueOf, so it is sent as "0" when the auxiliary
        // option is off and no server was chosen. Fields such as the second used password, phone
        // security, QKS, security card and the recharge card data are sent without any check.
        accountModel.loadAccountRepairSumitApply(repairApplyFragment.getUserName(), repairApplyFragment.getSmailBox(), repairApplyFragment.getCertificatesNumber(),
                repairApplyFragment.getNewCommunityPassword(), repairApplyFragment.getConfrinNewCommunityPassword(), repairApplyFragment.getSecurityPhoto(),
                repairApplyFragment.getNewPhoneNumber(), repairApplyFragment.getConfirmNewPhoneNumber(), registerTime, repairApplyFragment.getRegistAddress(), repairApplyFragment.getLoginAddress(),
                repairApplyFragment.getUsedPasswordOne(), repairApplyFragment.getUsedPasswrodTwo(), repairApplyFragment.getPhoneSecurity(),
                repairApplyFragment.getQks(), repairApplyFragment.getSecurityCard(), repairApplyFragment.getRechargeCardNumber(), repairApplyFragment.getRechargeCardPassword(),
                bankCardRechargeTime, repairApplyFragment.getBankCardRechargeAmount(), repairApplyFragment.getRepairData(), accountModel.loadAccountToken(),
                String.valueOf(repairApplyFragment.getServerId()), repairApplyFragment.getRoleName(), repairApplyFragment.getRoleLevel(), repairApplyFragment.getRoleBody(),
                repairApplyFragment.getRolePower(), repairApplyFragment.getRoleSpirit(), repairApplyFragment.getRoleSensitive(), repairApplyFragment.getCertificatesPhotoNumber(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean bean) {
                        // On success, the reply's error-message text fills the work-order success
                        // dialog; on failure, the same text is shown through showToast rather than
                        // showErrorToast.
                        repairApplyFragment.showWorkOrderSuccessDialog(bean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean bean) {
                        repairApplyFragment.showToast(bean.getErrorMessage());
                    }
                });
    }

    /**
     * 新密码校验
     */

    private boolean validationParameters() {
        // Shows a toast and returns true at the first failed check, or returns false when all
        // checks pass; callers return as soon as it gives true. Both passwords must be present,
        // each must pass isGamePasswordLength, and they must then match exactly.
        if (TextUtils.isEmpty(repairApplyFragment.getNewCommunityPassword())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_new_community_password).toString());
            return true;
        }
        if (TextUtils.isEmpty(repairApplyFragment.getConfrinNewCommunityPassword())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_confirm_new_community_password).toString());
            return true;
        }
        if (!CheckParameterUtil.isGamePasswordLength(repairApplyFragment.getNewCommunityPassword())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.error_modify_gamepassword).toString());
            return true;
        }
        if (!CheckParameterUtil.isGamePasswordLength(repairApplyFragment.getConfrinNewCommunityPassword())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.error_modify_gamepassword).toString());
            return true;
        }
        if (!repairApplyFragment.getNewCommunityPassword().equals(repairApplyFragment.getConfrinNewCommunityPassword())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_password_not_different).toString());
            return true;
        }

        // Exactly two images are required, so a count of 1 fails here and so does a count of 3.
        if (repairApplyFragment.getImageCount() != 2) {
            repairApplyFragment.showErrorToast(context.getText(R.string.error_photo_number).toString());
            return true;
        }

        if (TextUtils.isEmpty(repairApplyFragment.getCertificatesPhotoNumber())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_critificates_number).toString());
            return true;
        }
        return false;
    }

    /**
     * 其他信息提交按钮逻辑
     */

    public void personAccountOtherInfoPager() {
        // Uses the same silent guards as the full form but goes straight to the password/photo
        // checks and the accuracy checks, so the name, email, ID number and new phone fields are
        // submitted unvalidated.
        if (accountModel.loadbottomTabIsDoubleClick()) {
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }

        if (validationParameters()) return;
        if (verifyingParameterAccuracy()) return;

        accountModel.loadAccountRepairSumitApply(repairApplyFragment.getUserName(), repairApplyFragment.getSmailBox(), repairApplyFragment.getCertificatesNumber(),
                repairApplyFragment.getNewCommunityPassword(), repairApplyFragment.getConfrinNewCommunityPassword(), repairApplyFragment.getSecurityPhoto(),
                repairApplyFragment.getNewPhoneNumber(), repairApplyFragment.getConfirmNewPhoneNumber(), registerTime, repairApplyFragment.getRegistAddress(), repairApplyFragment.getLoginAddress(),
                repairApplyFragment.getUsedPasswordOne(), repairApplyFragment.getUsedPasswrodTwo(), repairApplyFragment.getPhoneSecurity(),
                repairApplyFragment.getQks(), repairApplyFragment.getSecurityCard(), repairApplyFragment.getRechargeCardNumber(), repairApplyFragment.getRechargeCardPassword(),
                bankCardRechargeTime, repairApplyFragment.getBankCardRechargeAmount(), repairApplyFragment.getRepairData(), accountModel.loadAccountToken(),
                String.valueOf(repairApplyFragment.getServerId()), repairApplyFragment.getRoleName(), repairApplyFragment.getRoleLevel(), repairApplyFragment.getRoleBody(),
                repairApplyFragment.getRolePower(), repairApplyFragment.getRoleSpirit(), repairApplyFragment.getRoleSensitive(), repairApplyFragment.getCertificatesPhotoNumber(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean bean) {
                        repairApplyFragment.showWorkOrderSuccessDialog(bean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean bean) {
                        repairApplyFragment.showToast(bean.getErrorMessage());
                    }
                });
    }

    /**
     * 校验注册时间、注册地址、登录地址、使用过的密码、角色信息
     *
     * @return
     */
    private boolean verifyingParameterAccuracy() {
        // This runs before any check can fail, so registerTime is updated even when the method
        // then returns true; an empty registration time becomes the current date-time from
        // DataTimeUtil.
        if (TextUtils.isEmpty(repairApplyFragment.getRegistTime())) {
            registerTime = DataTimeUtil.getCurrentDateTime();
        } else {
            registerTime = repairApplyFragment.getRegistTime();
        }
        if (TextUtils.isEmpty(repairApplyFragment.getRegistAddress())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_regist_address).toString());
            return true;
        }

        if (TextUtils.isEmpty(repairApplyFragment.getLoginAddress())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_login_address).toString());
            return true;
        }

        // Only the first used password is required here.
        if (TextUtils.isEmpty(repairApplyFragment.getUsedPasswordOne())) {
            repairApplyFragment.showErrorToast(context.getText(R.string.txt_text_error_user_password_one).toString());
            return true;
        }

        // When the role checks fail, the method returns before bankCardRechargeTime is assigned.
        if (selectAuxiliaryInformation()) return true;

        // Submission only happens after this method returns false, so the bank recharge time and
        // the registration time that get sent always come from this same run.
        if (TextUtils.isEmpty(repairApplyFragment.getBankCardRechargeTime())) {
            bankCardRechargeTime = DataTimeUtil.getCurrentDateTime();
        } else {
            bankCardRechargeTime = repairApplyFragment.getBankCardRechargeTime();
        }
        return false;
    }

    /**
     * 选择了辅助信息进行相应的校验
     *
     * @return
     */
    private boolean selectAuxiliaryInformation() {
        // When the view reports the auxiliary option as unselected, every role check is skipped
        // and the method returns false.
        if (repairApplyFragment.getBankAuxiliarySelectStatus()) {
            // A server id of 0 counts as no server chosen. After that, the role fields are checked
            // in this order: name, level, body, spirit, power, sensitive, and the first empty one
            // decides which toast appears.
            if (repairApplyFragment.getServerId() == 0) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_server_empty_error));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRoleName())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_name));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRoleLevel())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_level));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRoleBody())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_body));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRoleSpirit())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_spirit));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRolePower())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_power));
                return true;
            }
            if (TextUtils.isEmpty(repairApplyFragment.getRoleSensitive())) {
                repairApplyFragment.showErrorToast(context.getResources().getString(R.string.error_txt_text_role_sensitive));
                return true;
            }
        }
        return false;
    }

    /**
     * 程序图片上传
     *
     * @param body
     */
    public void programUploadImageUrl(MultipartBody.Part body) {
        // Sends the prepared part through AccountModel.uploadImgNew; on success, the reply's data
        // object is turned into a string with toString and passed to showImageUrl.
        accountModel.uploadImgNew(body, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean bean) {
                repairApplyFragment.showImageUrl(bean.getData().toString());
            }

            @Override
            public void onFail(NetBaseBean bean) {
                // On failure, the dialog is closed before the error message is shown.
                repairApplyFragment.showCloseDialog();
                repairApplyFragment.showErrorMessage(context.getResources().getText(R.string.error_txt_image_upload).toString());
            }
        });
    }

    /**
     * 图片压缩并上传
     *
     * @param imagePath
     * @param mediaType
     */
    public void imageCompressAndUpload(String imagePath, final String mediaType) {
        // The path given as the argument is only the compression input; the upload uses the path
        // delivered by the compression callback.
        ImgCompress.getInstance().programCompressImage(context, imagePath, new ImgCompress.CompressCallback() {
            @Override
            public void onSuccess(String path) {
                // The request body is typed with MediaType.parse(mediaType) and reads the
                // compressed file; the multipart field is named "file" and carries the compressed
                // file's name.
                RequestBody body = RequestBody.create(MediaType.parse(mediaType), new File(path));
                MultipartBody.Part image = MultipartBody.Part.createFormData("file",
                        new File(path).getName(), body);
                programUploadImageUrl(image);
            }

            @Override
            public void onError(Throwable e) {
                // When compression fails, the dialog is closed, a fixed message is shown and no
                // upload is attempted.
                repairApplyFragment.showCloseDialog();
                repairApplyFragment.showErrorMessage("图片上传失败");
            }
        });
    }

}
