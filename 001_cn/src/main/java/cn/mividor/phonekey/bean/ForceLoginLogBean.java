package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * @ClassName: ForceLoginLogBean  
 * @Description: 强制登录日志返回数据
 *  
 */
public class ForceLoginLogBean extends NetBaseBean {

}
