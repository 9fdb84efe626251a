package cn.mividor.phonekey.bean.netresponsebean;

import java.io.Serializable;
import java.util.List;

/**
 * Accounts bound to a phone. The list is passed on as a Serializable argument.
 */
public class PhoneBindAccountBean extends NetBaseBean<List<PhoneBindAccountBean.PhoneBindAccountSingleBean>> {

    public static class PhoneBindAccountSingleBean implements Serializable {
        private String account;
        private String statusDesc;

        public String getAccount() {
            return account;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
