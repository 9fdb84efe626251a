/*
 * Models a network response whose data payload is a list of tabs. NetBaseBean's type parameter is
 * bound to a list of DataBean, and each entry holds an id, a tab type and a tab name as plain
 * strings.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

public class TabListBean extends NetBaseBean<List<TabListBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String tabType;
        private String tabName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTabType() {
            return tabType;
        }

        public void setTabType(String tabType) {
            this.tabType = tabType;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }
}
