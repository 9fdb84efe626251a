package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * 智能确认登录
 */

public interface IQRConfirmLoginModel {
    /**
     * 智能确认登录
     */
    void loadQrLogin(String token, String qrCode, String iv, PhoneKeyListener<String> stringPhoneKeyListener);
    /**
     * Takes an iv like loadQrLogin and returns the prompt data as a VfCodeLoginPromptBean.
     */
    void loadVerifLoginPromptInfo(String account, String secret, String iv, PhoneKeyListener<VfCodeLoginPromptBean> loginPromptBeanPhoneKeyListener);
}
