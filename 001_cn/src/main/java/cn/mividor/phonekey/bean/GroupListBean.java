/*
 * One account group and its member accounts, with a flag for whether the group is ticked in a
 * list. Both classes are Serializable, so a whole group can be put into an Intent or Bundle.
 */
package cn.mividor.phonekey.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An account group with its member accounts, built locally from account_group and
 * account_info. checked is the pick state in group lists.
 */
public class GroupListBean implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * Null until it is set. The getter returns this same list, so changes made through it change
     * the bean.
     */
    private List<AccountBean> accountBean;
    /**
     * False by default. Only setChecked changes it.
     */
    private boolean checked;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AccountBean> getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(List<AccountBean> accountBean) {
        this.accountBean = accountBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Inner class: callers create it as new GroupListBean().new AccountBean().
     */
    public class AccountBean implements Serializable {
        /**
         * AccountBean is an inner class, so each instance keeps a hidden reference to its
         * GroupListBean. Serializing an account therefore also writes out that whole group,
         * including its other accounts.
         */
        private String accountName;
        private String accountToken;
        private String remarkName;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }
    }
}
