package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * 修改密码页面
 */
public interface IModifyRetrievePasswordModel {
    /**
     * 获取验证码
     */
    public void loadCodeLogin(String phoneToken, PhoneKeyListener<String> listener);

    /**
     * 修改密码
     */
    public void loadModifySuccess(String phoneToken,String checkCode, String username, String password, PhoneKeyListener<String> listener);
}
