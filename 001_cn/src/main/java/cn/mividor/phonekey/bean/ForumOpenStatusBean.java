package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * @ClassName: ForumOpenStatusBean
 */
public class ForumOpenStatusBean extends NetBaseBean<Boolean> {

    //bean使用NetBaseBean<Boolean> 的 Data
}
