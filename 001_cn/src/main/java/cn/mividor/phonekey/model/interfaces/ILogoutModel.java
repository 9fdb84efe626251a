package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * 登出接口
 */
public interface ILogoutModel {

    /**
     * 登出接口，取消设备绑定
     */
    public void loadLogoutPhone(String phoneToken, PhoneKeyListener<NetBaseBean> deviceLogoutListener);
}
