package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Pending uplink-SMS login info. The login page hands it over as JSON through the
 * "recursiveAccountLogin" bridge handler; AccountModel keeps that JSON under
 * account_login_operate_info and sends these fields to /account/newlogin, together with the
 * dynamic code, until the server has received the uplink SMS.
 */
public class AccountLoginOperateInfoBean {
    /**
     * 登录页面下发的临时令牌
     */
    private String temporaryToken;
    private String account;
    private String password;
    /**
     * 用户发送的上行短信内容
     */
    private String msgContent;
    /**
     * 选择的分组
     */
    private String group;
    /**
     * 备注名
     */
    private String remark;

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getGroup() {
        return group;
    }

    public String getRemark() {
        return remark;
    }
}
