/*
 * Response bean whose data list holds one entry per account, each with an account token, a QR
 * activation value, ekey and phone binding flags, and a phone security string. The field names
 * match the keys in the class comment. The status fields shared by all responses come from
 * NetBaseBean.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

public class QksAndQrStartBean extends NetBaseBean {

    /**
     * account_token : xxxxxxxxxx
     * qr_activate : 0/1
     * ekey_bind : true,//Ekey绑定
     * phone_bind : true//手机绑定
     * phone_security: ***********
     */

    private List<DataEntity> data;

    /**
     * Stores the list as given, and the getter hands back that same list.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One element of the data list. It holds plain fields, each with a setter and getter, and no
     * checks.
     */
    public static class DataEntity {
        private String account_token;
        /**
         * Kept as a String, not a number or boolean. The class comment gives its values as 0 or 1.
         */
        private String qr_activate;
        private boolean ekey_bind;

        public void setAccount_token(String account_token) {
            this.account_token = account_token;
        }

        public void setQr_activate(String qr_activate) {
            this.qr_activate = qr_activate;
        }

        public void setEkey_bind(boolean ekey_bind) {
            this.ekey_bind = ekey_bind;
        }

        public void setPhone_bind(boolean phone_bind) {
            this.phone_bind = phone_bind;
        }

        public void setPhone_security(String phone_security) {
            this.phone_security = phone_security;
        }

        /**
         * These fields are declared after the setters, which changes nothing about how they
         * behave.
         */
        private boolean phone_bind;
        private String phone_security;

        public String getAccount_token() {
            return account_token;
        }

        public String getQr_activate() {
            return qr_activate;
        }

        public boolean isEkey_bind() {
            return ekey_bind;
        }

        public boolean isPhone_bind() {
            return phone_bind;
        }

        public String getPhone_security() {
            return phone_security;
        }
    }
}
