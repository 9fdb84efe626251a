package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * Phone login reports through its own OnLoginListener. The other calls use PhoneKeyListener.
 */
public interface IPhoneModel {

    /**
     * Both methods receive a PhoneLoginBean, so a failed login still carries a response bean.
     */
    interface OnLoginListener {
        void loginSuccess(PhoneLoginBean tPhoneLoginBean);

        void loginFaild(PhoneLoginBean tPhoneLoginBean);
    }

    /**
     * The final on time has no effect on implementations. The time is a long here, while most
     * other calls pass time as a String.
     */
    void loadPhoneLogin(String phone, String password, final long time, OnLoginListener onLoginListener);

    /**
     * Backup, recovery and deletion of the backup database are separate calls. Callers choose the
     * order.
     */
    void setBackUpDB();

    void cleanAllMessage();

    void setRecoveryDB();

    void deleteBackUpDB();

    void loadPhoneLogout(String accountToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * The final modifiers do not bind implementations, and the result arrives as a plain String.
     */
    void loadVerifcationCode(final String phoneNumber, final long tias, PhoneKeyListener<String> stringPhoneKeyListener);

    void loadFeedBackCommit(String question, String faceBackPhone, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadComplexVerifyCodeImg(String imgToken, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void loadComplexVerifyCodeList(PhoneKeyListener<String> stringPhoneKeyListener);

    void setBackUpDBForDay();

    void loadForgotGesturePasswordGetVerificationCode(String phoneNumber, String deviceId, String sign, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void loadForgotGesturePasswordLogin(String phoneNumber, String verufyCode, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    String loadPhoneToken();

    void loadSkinPictureAddress(String skinCode, PhoneKeyListener<SkinPictureBean> skinPictureBeanPhoneKeyListener);

    void loadUpdateUserLogin(String phoneNumber, String password, PhoneKeyListener<PhoneLoginBean> phoneLoginBeanPhoneKeyListener);
}
