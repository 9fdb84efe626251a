/*
 * Runs the self-service account closure form. personConfirm validates the form through
 * verifyingParameterAccuracy and then sends every field to loadClosureMessage. Validation depends
 * on the view's account status. When the status is empty, personConfirm only starts
 * programIsBindAccountBigSevenDays, which picks one of three pages from the server's answer, and
 * sends nothing. When the status is "Sms", "ThreeRegInfoOrSms" or "ThreeRegInfo", that status
 * selects extra checks. The reason checks then run for any non-empty status. The validators return
 * true to mean "stop", and each shows its own message. personVerficationCode requests an SMS code
 * with the scene "SelfSeal".
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.SelfClosureTypeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.ISelfClosureView;

/***************************************************************************************************
 * 功能：自助封停管理类
 **************************************************************************************************/

public class SelfClosurePresenter extends BasePresenter {

    /**
     * The view is assigned only in the constructor, and every validator and callback reports
     * through it.
     */
    private ISelfClosureView selfClosureView;  //执行任务代理类

    private AccountModel accountModel;         //数据获取类
    private final PhoneModel phoneModel;

    // 构造方法初始化数据

    public SelfClosurePresenter(Context context, ISelfClosureView selfClosureView) {
        // BasePresenter receives the same view and context that are kept here.
        super(selfClosureView,context);
        this.selfClosureView = selfClosureView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    // 打开账号列表

    public void personAccount() {
        // The view's current token is passed together with the stored account list.
        selfClosureView.showAccountDialog(selfClosureView.getSelectAccountToken(),
                accountModel.loadAccountList());
    }

    // 获取当前账号

    public void programDefaultAccountShow() {

        // The label comes from the stored mask and remark, and the stored token is passed with it.
        selfClosureView.showAccount(
                PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()), accountModel.loadAccountToken());

    }

    public void personConfirm() {

        // A true result means a check failed or the status lookup was started, so no closure
        // request is sent.
        if (verifyingParameterAccuracy()) return;

        // Every form field is sent whichever page is shown, including fields the chosen status did
        // not check.
        accountModel.loadClosureMessage(phoneModel.loadPhoneToken(), selfClosureView
                .getSelectAccountToken(), selfClosureView.getServerCode(), selfClosureView.getReason(), selfClosureView
                .getUserName(), selfClosureView.getIDCardNumber(), selfClosureView.getEmail(), selfClosureView
                .getSmsVerfication(), new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                selfClosureView.showSuccessMessage(phoneKeyBaseResult.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean phoneKeyBaseResult) {
                selfClosureView.showErrorMessage(phoneKeyBaseResult.getErrorMessage());
            }
        });
    }

    // 参数准确性验证
    // return true 出问题了
    private boolean verifyingParameterAccuracy() {

        // This presenter shows no message of its own when the phone-token check fails.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return true;
        }
        if (TextUtils.isEmpty(selfClosureView.getSelectAccountToken())) {
            //账号标识为空
            selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_account_empty_error));
            return true;
        }
        // 请求接口获取相应页面
        if (TextUtils.isEmpty(selfClosureView.getAccountStatus())) {
            //账号状态为空
            programIsBindAccountBigSevenDays();
            // The first confirm with an empty status only starts the type lookup. Submitting needs
            // a later call once the status is non-empty.
            return true;
        } else {
            // 绑定认证账号是的参数问题
            if (bindCertifiedParameterAccuracy()) return true;
            // 绑定未认证账号的参数问题
            if (bindUncertifiedParameterAccurcy()) return true;
            // 未绑定未认证账号的参数问题
            if (noBindUncertifiedParmeterAccurcy()) return true;
        }
        // By this point the status is non-null and non-empty. Each status checker acts only on its
        // exact string, so at most one applies, and an unrecognised status passes all three. The
        // reason checks below run in every case.
        if (TextUtils.isEmpty(selfClosureView.getReason())) {
            //封停原因为空
            selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_reson_empty_error));
            return true;
        }
        // The length limit is 100 characters: 100 passes and 101 is rejected.
        if (selfClosureView.getReason().length() > 100) {
            //封停原因过长
            selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_reson_empty_too_much_error));
            return true;
        }
        // The reason is rejected when CheckParameterUtil.isHasSpecialCharacter returns false.
        if (!CheckParameterUtil.isHasSpecialCharacter(selfClosureView.getReason())) {
            selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_feed_back_error_check));
            return true;
        }
        // false means that every check passed.
        return false;
    }

    // 未绑定未认证的封停问题
    private boolean noBindUncertifiedParmeterAccurcy() {
        // This applies only to "ThreeRegInfo". Calling equals on the status is possible because
        // verifyingParameterAccuracy has already ruled out null.
        if (selfClosureView.getAccountStatus().equals("ThreeRegInfo")) {
            //认证账号需要验证信息

            if (selfClosureView.getServerCode() == 0) {
                selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
                return true;
            }


            // This status needs the name, ID number and email checks from dataValidation.
            if (dataValidation()) return true;
        }
        return false;
    }

    // 绑定认证账号的参数准确性验证
    private boolean bindCertifiedParameterAccuracy() {
        // The "Sms" status needs a server and a non-empty SMS code.
        if (selfClosureView.getAccountStatus().equals("Sms")) {
            //需要验证码
            if (selfClosureView.getServerCode() == 0) {
                selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
                return true;
            }

            if (TextUtils.isEmpty(selfClosureView.getSmsVerfication())) {
                selfClosureView.showErrorMessage(context.getResources().getString(R.string.error_vercode_empty_error));
                return true;
            }
        }
        return false;
    }

    // 绑定未认证账号的参数准确性验证
    private boolean bindUncertifiedParameterAccurcy() {
        // "ThreeRegInfoOrSms" needs a server and a self name. A self type of 2 then needs the
        // identity data checks, and any other value needs an SMS code instead.
        if ("ThreeRegInfoOrSms".equals(selfClosureView.getAccountStatus())
                ) {
            //需要验证码和四个信息都认证
      /* 获得个服务区的标识
       */
            if (selfClosureView.getServerCode() == 0) {
                selfClosureView.showErrorMessage((context.getResources().getString(R.string.error_server_empty_error)));
                return true;
            }


            if (TextUtils.isEmpty(selfClosureView.getSelfName())) {
                // 自助方名不能为空
                selfClosureView.showErrorMessage((context.getResources().getString(R.string.error_self_type)));
                return true;
            }
            if (selfClosureView.getSelfType() == 2) {
                if (dataValidation()) return true;
            } else {
                if (TextUtils.isEmpty(selfClosureView.getSmsVerfication())) {
                    // 需要短信
                    selfClosureView.showErrorMessage((context.getResources().getString(R.string.error_vercode_empty_error)));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The checks run in a fixed order: name empty, name format, ID empty, email empty, ID format,
     * email format. Only the first failure is shown. For example, a badly formed ID together with
     * an empty email reports the empty-email message.
     */
    private boolean dataValidation() {
        if (TextUtils.isEmpty(selfClosureView.getUserName())) {
            selfClosureView.showErrorMessage(context.getText(R.string.toast_name_null).toString());
            return true;
        }
        if (!CheckParameterUtil.isUserName(selfClosureView.getUserName())) {

            //用户名格式错误
            selfClosureView.showErrorMessage((context.getResources().getString(R.string.error_name_format)));
            return true;
        }
        if (TextUtils.isEmpty(selfClosureView.getIDCardNumber())) {

            selfClosureView.showErrorMessage(context.getText(R.string.toast_id_number_null).toString());
            return true;
        }
        if (TextUtils.isEmpty(selfClosureView.getEmail())) {

            selfClosureView.showErrorMessage(context.getText(R.string.toast_email_number_null).toString());
            return true;
        }

        if (!CheckParameterUtil.isIdNumber(selfClosureView.getIDCardNumber())) {

            selfClosureView.showErrorMessage(context.getText(R.string.error_id_number_Error).toString());
            return true;
        }
        if (!CheckParameterUtil.isEmail(selfClosureView.getEmail())) {

            selfClosureView.showErrorMessage(context.getText(R.string.error_email_Error).toString());
            return true;
        }
        return false;
    }

    // 获取账号类型
// Sms   绑定认证账号
//ThreeRegInfoOrSms  绑定未认证账号
// 其他      未绑定账号
    public void programIsBindAccountBigSevenDays() {
        // Looks up the account type by phone token and account token. "Sms" shows the
        // bind-authentication page, "ThreeRegInfoOrSms" shows the bind-not-certified page, and any
        // other value shows the not-bound page.
        accountModel.loadSelfClosureType(phoneModel
                .loadPhoneToken(), selfClosureView.getSelectAccountToken(),
                new PhoneKeyListener<SelfClosureTypeBean>() {
                    @Override
                    public void onSuccess(SelfClosureTypeBean selfClosureTypeBean) {
                        if (selfClosureTypeBean.getData().equals("Sms")) {
                            selfClosureView.showBindAuthenticationPager();
                        } else if (selfClosureTypeBean.getData().equals("ThreeRegInfoOrSms")) {
                            selfClosureView.showBindNotCertifiedPager();
                        } else {
                            selfClosureView.showNotBindAuthenPager();
                        }
                    }

                    @Override
                    public void onFail(SelfClosureTypeBean selfClosureTypeBean) {
                        // A failed lookup shows the response message and leaves the current page
                        // as it is.
                        selfClosureView.showErrorMessage(selfClosureTypeBean.getErrorMessage());
                    }
                });
    }

    /**
     * 发送验证码
     */

    public void personVerficationCode() {

        // The same guards run as in personConfirm, but an empty account token returns silently
        // here.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(selfClosureView.getSelectAccountToken())) {
            //账号信息不能为空
            return;
        }
        // The scene string "SelfSeal" is sent along with the selected account token.
        accountModel.loadVerificationCodeLogin(
                selfClosureView.getSelectAccountToken(),
                "SelfSeal",
                new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                        selfClosureView.showCodeLoginSuccess(phoneKeyBaseResult.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean phoneKeyBaseResult) {
                        selfClosureView.showErrorMessage(phoneKeyBaseResult.getErrorMessage());
                    }
                });
    }
}
