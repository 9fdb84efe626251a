/*
 * Response whose typed data payload is a ShortcutFunctionDataBean.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class ShortcutFuntionBean extends NetBaseBean<ShortcutFunctionDataBean> {
}
