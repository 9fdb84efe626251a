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
    void loadQrLogin(String phoneToken, String accountToken, String url, PhoneKeyListener<String> stringPhoneKeyListener);
    /**
     * Takes a QR url like loadQrLogin and returns the prompt data as a VfCodeLoginPromptBean.
     */
    void loadVerifLoginPromptInfo(String phoneToken, String accountToken, String url, PhoneKeyListener<VfCodeLoginPromptBean> loginPromptBeanPhoneKeyListener);
}
