package cn.mividor.phonekey.bean.netresponsebean;

/**
 * 扫码登录webauth后调用webactionlogin返回的数据
 */

public class AuthWebActionLoginBean extends NetBaseBean {
}
