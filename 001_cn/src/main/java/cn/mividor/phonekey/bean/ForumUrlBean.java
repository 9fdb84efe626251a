package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * @ClassName: ForumUrlBean
 * @Description: 帖子url返回数据
 */
public class ForumUrlBean extends NetBaseBean<String> {

    // bean使用NetBaseBean<String> 的 Data
}
