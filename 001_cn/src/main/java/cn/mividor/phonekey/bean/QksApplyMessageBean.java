/*
 * Describes a response whose payload is a list of apply-event records, each one a DataBean filled
 * by Gson. Gson matches the PascalCase JSON keys to the camelCase fields through the
 * SerializedName annotations. Renaming a Java field is therefore harmless, but changing an
 * annotation value breaks the mapping. A key missing from a record leaves its field at the Java
 * default of null, 0 or false.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QksApplyMessageBean extends NetBaseBean<List<QksApplyMessageBean.DataBean>> {

    /**
     * Declared static, so it can be created without an enclosing QksApplyMessageBean instance.
     */
    public static class DataBean {
        @SerializedName("EventType")
        private String eventType;
        @SerializedName("Code")
        private int code;
        /**
         * Typed Object, so any JSON value is accepted here. Gson turns a JSON object into a map,
         * an array into a list and a number into a Double, so callers must check the type and
         * cast.
         */
        @SerializedName("OperateAccount")
        private Object operateAccount;
        @SerializedName("ApplyAccount")
        private String applyAccount;
        /**
         * Also typed Object and filled in the same loose way as operateAccount.
         */
        @SerializedName("ServerArea")
        private Object serverArea;
        @SerializedName("ServerName")
        private String serverName;
        @SerializedName("ApplyRemark")
        private String applyRemark;
        @SerializedName("ApplySn")
        private String applySn;
        /**
         * Status and code are ints, so a missing key reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        @SerializedName("Status")
        private int status;
        @SerializedName("IsNotify")
        private boolean isNotify;
        @SerializedName("ExeResult")
        private String exeResult;
        /**
         * The three time fields keep the raw strings from the response; nothing here parses or
         * compares them.
         */
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("UpdateTime")
        private String updateTime;
        @SerializedName("ExpireTime")
        private String expireTime;

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Object getOperateAccount() {
            return operateAccount;
        }

        public void setOperateAccount(Object operateAccount) {
            this.operateAccount = operateAccount;
        }

        public String getApplyAccount() {
            return applyAccount;
        }

        public void setApplyAccount(String applyAccount) {
            this.applyAccount = applyAccount;
        }

        public Object getServerArea() {
            return serverArea;
        }

        public void setServerArea(Object serverArea) {
            this.serverArea = serverArea;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getApplyRemark() {
            return applyRemark;
        }

        public void setApplyRemark(String applyRemark) {
            this.applyRemark = applyRemark;
        }

        public String getApplySn() {
            return applySn;
        }

        public void setApplySn(String applySn) {
            this.applySn = applySn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Accessor names have no effect on the JSON mapping, which Gson takes from the fields and
         * their annotations.
         */
        public boolean isIsNotify() {
            return isNotify;
        }

        public void setIsNotify(boolean IsNotify) {
            this.isNotify = IsNotify;
        }

        public String getExeResult() {
            return exeResult;
        }

        public void setExeResult(String exeResult) {
            this.exeResult = exeResult;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
