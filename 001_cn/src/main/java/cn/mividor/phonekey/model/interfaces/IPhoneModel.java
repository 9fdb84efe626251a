/*
 * Declares phone-level calls: phone login and logout, verification codes, feedback,
 * gesture-password recovery, skin pictures, and the local message database with its backup and
 * recovery steps. Login reports through the nested OnLoginListener, which has separate success and
 * failure methods that both carry a PhoneLoginBean, while the other network calls use
 * PhoneKeyListener. loadPhoneToken is the one method that returns a value instead of void.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

public interface IPhoneModel {

    /**
     * Failure still receives a PhoneLoginBean, so an implementation can pass response details to
     * loginFaild as well.
     */
    interface OnLoginListener {
        void loginSuccess(PhoneLoginBean tPhoneLoginBean);

        void loginFaild(PhoneLoginBean tPhoneLoginBean);
    }

    /**
     * The final on timeoffset has no effect on implementations. The offset is a long here, while
     * most other calls pass time as a String.
     */
    void loadPhoneLogin(String phone, String code, final long timeoffset, OnLoginListener onLoginListener);

    /**
     * setBackUpDB, setRecoveryDB, deleteBackUpDB and setBackUpDBForDay take no arguments, so the
     * database they act on is chosen inside implementations.
     */
    void setBackUpDB();

    void cleanAllMessage();

    void setRecoveryDB();

    void deleteBackUpDB();

    void loadPhoneLogout(String accountToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerifcationCode(final String phoneNumber, final long timeOffset, PhoneKeyListener<String> stringPhoneKeyListener);

    void loadFeedBackCommit(String content, String pictureAddress, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadComplexVerifyCodeImg(String imgUrl, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void loadComplexVerifyCodeList(PhoneKeyListener<String> stringPhoneKeyListener);

    void setBackUpDBForDay();

    void loadForgotGesturePasswordGetVerificationCode(String account, String accountToken, String smsType, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void loadForgotGesturePasswordLogin(String phoneNumber, String verufyCode, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    String loadPhoneToken();

    void loadSkinPictureAddress(String skinCode, PhoneKeyListener<SkinPictureBean> skinPictureBeanPhoneKeyListener);

    void loadUpdateUserLogin(String phoneNumber, String dynamicCode, PhoneKeyListener<PhoneLoginBean> phoneLoginBeanPhoneKeyListener);
}
