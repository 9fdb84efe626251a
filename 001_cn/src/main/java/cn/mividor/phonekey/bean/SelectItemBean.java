package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

/**
 * A list of selectable items (game names, problem types): display value and code.
 */
public class SelectItemBean extends NetBaseBean<List<SelectItemBean.ItemBean>> {

    public static class ItemBean {
        private String value;
        private int code;

        public String getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }
    }
}
