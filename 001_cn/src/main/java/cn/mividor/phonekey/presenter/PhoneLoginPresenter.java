/*
 * Drives a phone-number login screen through the view interface. Sending a code first validates
 * the number, then makes sure a clock offset (server time minus local time) is stored, then asks
 * the model to send the code. Logging in validates the number and code, then sends them with the
 * stored offset less OFFSET_TIME. On success it stores the token and mask, stores the
 * AES-encrypted number and code, registers push info and opens the account view. Callbacks report
 * errors back through the same view.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.interfaces.IPhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.view.interfaces.IPhoneLoginView;

import java.util.Date;

public class PhoneLoginPresenter extends BasePresenter {
    private  IPhoneLoginView iPhoneLoginView ;
    private  PhoneModel iPhoneLoginModel ;
    private MessageModel iMessageMode;

    public static final long OFFSET_TIME=180;//登录时从时间偏差值中减去的修正值
    /**
     * Holds the stored clock offset shared by both flows: the code-sending flow fills it and the
     * login flow reads it.
     */
    private  final ProjectModel iSystemTimeModel;

    /**
     * Each presenter builds its own model instances from the given context, and keeps only the
     * view reference it is given.
     */
    public PhoneLoginPresenter(IPhoneLoginView iPhoneLoginView, Context mContext) {
        super(mContext);
        this.iPhoneLoginView = iPhoneLoginView;

        iPhoneLoginModel = new PhoneModel(mContext);
        iSystemTimeModel = new ProjectModel(mContext);
        iMessageMode = new MessageModel(mContext);
    }

    /**
     * 用户登录
     */
    public void personLogin() {
        //判断手机号和验证码不能为空
        if(TextUtils.isEmpty(iPhoneLoginView.getPhonename())){
            // Checks run in order and only the first failure is shown, so an empty number hides
            // any code or format error.
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null)+"");
        }else if(TextUtils.isEmpty(iPhoneLoginView.getVerifcationCode())){
            iPhoneLoginView.showErrorText(context.getText(R.string.error_code_null)+"");
        }else if(!CheckParameterUtil.isMobileNumber(iPhoneLoginView.getPhonename())){
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null_error)+"");
        }else{
            // The offset is read when this call is made, not when it answers. For example, a
            // stored offset of 500 is sent as 320.
            iPhoneLoginModel.loadPhoneLogin(iPhoneLoginView.getPhonename(), iPhoneLoginView.getVerifcationCode(), iSystemTimeModel.loadOffset() - OFFSET_TIME, new IPhoneModel.OnLoginListener() {
                @Override
                public void loginSuccess(PhoneLoginBean phoneLoginBean) {//登录成功,需要缓存信息,还有就是跳转到选择账号界面
                    // Both a null bean and a bean without a token count as a server error, and
                    // nothing is saved or opened.
                    if (phoneLoginBean == null||phoneLoginBean.getAccessToken()==null) {//返回为空或没有token时,提示服务器错误
                        iPhoneLoginView.showErrorText(context.getText(R.string.netstatus_server_error)+"");
                        return;
                    }
                    // The token is saved before loadPhoneToken is read on the next line.
                    savePhoneTokenInfo(phoneLoginBean);
                    //保存推送信息
                    iMessageMode.loadPushToken(iPhoneLoginModel.loadPhoneToken(),"phone",iMessageMode.loadPushClientId());
                    iPhoneLoginView.showIntentAccountView();
                }

                @Override
                public void loginFaild(PhoneLoginBean phoneLoginBean) {
                    iPhoneLoginView.showErrorText(phoneLoginBean.getErrorMessage());
                }
            });
        }
    }

    private void savePhoneTokenInfo(PhoneLoginBean phoneLoginBean) {
        iPhoneLoginModel.savePhoneToken(phoneLoginBean.getAccessToken());
        iPhoneLoginModel.savePhoneMask(phoneLoginBean.getPhoneNumMask());
        // Any failure while encrypting or encoding is only logged. The token and mask above are
        // already stored, and login still goes on to the account view.
        try {
            //保存电话号码的AES值和验证码的AES值
            AesUtil aesUtil = new AesUtil("AES_KEY_PLACEHOLDER_000000000000", "AES_IV_PLACEHOLD");
            iPhoneLoginModel.savePhoneNumberAes(Base64Util.encode(aesUtil.encrypt(iPhoneLoginView.getPhonename().getBytes("UTF-8"))));
            iPhoneLoginModel.saveVerificationCodeAes(Base64Util.encode(aesUtil.encrypt(iPhoneLoginView.getVerifcationCode().getBytes("UTF-8"))));
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    /**
     * 用户点击发送验证码
     */
    public void personVerifcation(){
        //需要先获取服务器时间,判断本地时间,计算偏差值
        iPhoneLoginView.showBtVerficationClickState(false);//禁用按钮
        // The button was disabled first. Each early exit must enable it again, or the user can no
        // longer request a code.
        if(TextUtils.isEmpty(iPhoneLoginView.getPhonename())){
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null)+"");
            iPhoneLoginView. showBtVerficationClickState(true);
        }else if(!CheckParameterUtil.isMobileNumber(iPhoneLoginView.getPhonename())){
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null_error)+"");
            iPhoneLoginView.showCleanVericationCode();
            iPhoneLoginView. showBtVerficationClickState(true);
        }else{
            // A stored offset of zero is taken to mean it was never fetched, so a true offset of
            // exactly zero fetches server time again on each request.
            if(iSystemTimeModel.loadOffset()==0){//如果偏差值没有获取过
                iSystemTimeModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
                    @Override
                    public void onSuccess(SystemTimeBean systemTimeBean) {
                        Long startTime = systemTimeBean.getSystemTime();
                        Long currentTime = new Date().getTime();
                        // For example, server time 1,000,500 and local time 1,000,000 give an
                        // offset of 500, stored and then used for sending.
                        Long offset = startTime - currentTime;
                        iSystemTimeModel.saveOffset(offset);
                        personSendVerifcationCode();
                    }

                    @Override
                    public void onFail(SystemTimeBean systemTimeBean) {
                        iPhoneLoginView. showBtVerficationClickState(true);
                        iPhoneLoginView.showErrorText(systemTimeBean.getErrorMessage());
                    }
                });
            }else{
                // The offset is already known, so the code is sent with no time request.
                personSendVerifcationCode();
            }
        }
    }

    /**
     * 发送验证码,回调处理
     */
    public void personSendVerifcationCode(){
        // This method is public, so if it is called directly it sends whatever offset is stored,
        // zero included.
        iPhoneLoginModel.loadVerifcationCode(iPhoneLoginView.getPhonename(), iSystemTimeModel.loadOffset() ,new PhoneKeyListener<String>() {
            @Override
            public void onSuccess(String successString) {
                iPhoneLoginView.showBtVerficationClickState(true);
                iPhoneLoginView.showStartTimer();//发送成功,需要设置本地创建的定时器让其开始倒计时
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_phone_code_success).toString());
                // Records when a code was last sent successfully; the failure path does not update
                // it.
                UrlCommonParamters.setCurrentTime(System.currentTimeMillis());
            }

            @Override
            public void onFail(String errCode) {
                sendVerifcationFailed(errCode);
            }
        });
    }

    private void sendVerifcationFailed(String errorString) {
        iPhoneLoginView.showBtVerficationClickState(true);
        // 403 gets its own message, and 500 and 502 share one. Any other string, including network
        // failures, shows the connection-error toast.
        switch (errorString){
            case "403":
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_get_code_request_more).toString());
                break;
            case "502":
            case "500":
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_get_code_request_today_more).toString());

                break;
            default://网络错误
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.netstatus_connect_error).toString());
        }

    }
    /**
     * 显示用户协议
     */
    public void personShowAgreement(){
        iPhoneLoginView.showAgreementView();
    }

}
