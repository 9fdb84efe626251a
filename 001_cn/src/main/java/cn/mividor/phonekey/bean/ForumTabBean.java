package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

/**
 * One page of forum posts for a tab.
 */
public class ForumTabBean extends NetBaseBean<List<ForumTabBean.DataBean>> {

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
