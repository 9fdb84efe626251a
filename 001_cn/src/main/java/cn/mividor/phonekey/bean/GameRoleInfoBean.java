package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Roles of an account on a server. Passed whole to SelectRoleFragment as a Serializable
 * argument; select is the local pick state of the role list.
 */
public class GameRoleInfoBean extends NetBaseBean<List<GameRoleInfoBean.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String roleId;
        private String roleName;
        private int level;
        private boolean select;

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getLevel() {
            return level;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
