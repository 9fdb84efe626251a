/*
 * Wraps a response whose data is a list of pairs, each linking an account token to its unique id.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

public class AccountUniIdBean extends NetBaseBean<List<AccountUniIdBean.DataBean>>{

    public static class DataBean {

        private String accountToken;
        /**
         * Spelled accountUniId here, unlike accountUniqueId in AccountInfo, so the response key
         * has to be accountUniId.
         */
        private String accountUniId;

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public String getAccountUniId() {
            return accountUniId;
        }

        public void setAccountUniId(String accountUniId) {
            this.accountUniId = accountUniId;
        }
    }

}
