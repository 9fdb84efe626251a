/*
 * Gson-mapped payload whose nested DataEntity holds a needVerify flag with its request details,
 * plus notice texts and a second tip made of a title, submit and cancel labels and two key/value
 * lists. The outer class only binds NetBaseBean's type argument to DataEntity. The first six
 * fields carry no annotation, so they read camelCase keys under Gson's default naming, while the
 * rest read PascalCase keys named by @SerializedName. Nothing here checks that the lists are
 * present or that the labels match them.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VfCodeLoginPromptBean extends NetBaseBean<VfCodeLoginPromptBean.DataEntity> {

    /**
     * Each accessor reads or overwrites one field with no validation; a key absent from the JSON
     * leaves booleans false, the ints 0 and references null.
     */
    public static class DataEntity {

        private boolean needVerify;
        private String requestId;
        private String verifyReason;
        /**
         * Stored as received; no range or set of allowed values is enforced here.
         */
        private int verifyType;
        private String account;
        private String phoneNo;
        /**
         * The field keeps the is prefix while the accessors are isMulitAccount and
         * setMulitAccount; Gson binds through the annotation, so accessor names do not affect
         * parsing.
         */
        @SerializedName("IsMulitAccount")
        private boolean isMulitAccount;//是否多账号注册
        /**
         * Not tied to the flag above: a count of 2 with the flag false is kept as is.
         */
        @SerializedName("MulitAccountCount")
        private int mulitAccountCount;//多账号数量
        @SerializedName("NotifyMsg")
        private String notifyMsg;
        /**
         * Type and Action are Strings, so a JSON number such as 2 is read as the text "2".
         */
        @SerializedName("Type")
        private String type;
        @SerializedName("NotifyImg")
        private String notifyImg;
        @SerializedName("Action")
        private String action;
        @SerializedName("Tip2Title")
        private String tip2Title;
        @SerializedName("Tip2Submit")
        private String tip2Submit;
        @SerializedName("Tip2Cancel")
        private String tip2Cancel;
        /**
         * Null, not an empty list, when the key is missing, so callers iterating it need a null
         * check; an empty JSON array gives an empty list.
         */
        @SerializedName("Tip2Items")
        private List<Tip2ItemsEntity> tip2Items;
        /**
         * Same shape as Tip2Items but its own element type, filled from a separate key.
         */
        @SerializedName("Tip2WarnItems")
        private List<Tip2WarnItemsEntity> tip2WarnItems;


        public void setNeedVerify(boolean needVerify) {
            this.needVerify = needVerify;
        }

        public boolean isNeedVerify() {
            return needVerify;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setVerifyReason(String verifyReason) {
            this.verifyReason = verifyReason;
        }

        public String getVerifyReason() {
            return verifyReason;
        }

        public void setVerifyType(int verifyType) {
            this.verifyType = verifyType;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public boolean isMulitAccount() {
            return isMulitAccount;
        }

        public void setMulitAccount(boolean mulitAccount) {
            isMulitAccount = mulitAccount;
        }

        public int getMulitAccountCount() {
            return mulitAccountCount;
        }

        public void setMulitAccountCount(int mulitAccountCount) {
            this.mulitAccountCount = mulitAccountCount;
        }

        public String getNotifyMsg() {
            return notifyMsg;
        }

        public void setNotifyMsg(String notifyMsg) {
            this.notifyMsg = notifyMsg;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNotifyImg() {
            return notifyImg;
        }

        public void setNotifyImg(String notifyImg) {
            this.notifyImg = notifyImg;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTip2Title() {
            return tip2Title;
        }

        public void setTip2Title(String tip2Title) {
            this.tip2Title = tip2Title;
        }

        public String getTip2Submit() {
            return tip2Submit;
        }

        public void setTip2Submit(String tip2Submit) {
            this.tip2Submit = tip2Submit;
        }

        public String getTip2Cancel() {
            return tip2Cancel;
        }

        public void setTip2Cancel(String tip2Cancel) {
            this.tip2Cancel = tip2Cancel;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entity.
         */
        public List<Tip2ItemsEntity> getTip2Items() {
            return tip2Items;
        }

        public void setTip2Items(List<Tip2ItemsEntity> tip2Items) {
            this.tip2Items = tip2Items;
        }

        public List<Tip2WarnItemsEntity> getTip2WarnItems() {
            return tip2WarnItems;
        }

        public void setTip2WarnItems(List<Tip2WarnItemsEntity> tip2WarnItems) {
            this.tip2WarnItems = tip2WarnItems;
        }

        /**
         * Key/value pair read from the keys "key" and "value" by field name; the list keeps
         * duplicates and JSON order.
         */
        public static class Tip2ItemsEntity {

            private String value;
            private String key;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * Same fields as Tip2ItemsEntity but a distinct type, so a list of one cannot be passed
         * where a list of the other is expected.
         */
        public static class Tip2WarnItemsEntity {

            private String value;
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

}
