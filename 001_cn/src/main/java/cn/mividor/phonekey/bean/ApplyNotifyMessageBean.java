/*
 * Describes a response whose data carries an event type and a detail record about an apply
 * request. @SerializedName maps the server's capitalised keys, such as "EventType" and "ApplySn",
 * onto lower-camel fields. Both nested classes are inner (non-static), so Java code can only
 * create one through an instance of the enclosing class.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

public class ApplyNotifyMessageBean  extends NetBaseBean<ApplyNotifyMessageBean.ApplyNotifyBean> {


    public class ApplyNotifyBean{

        @SerializedName("Data")
        private DataBean data;

        /**
         * Kept as a raw string; no set of allowed event types is enforced here.
         */
        @SerializedName("EventType")
        private String eventType;

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {
            /**
             * An int, so it reads 0 when the key is absent and cannot be told apart from a real 0.
             */
            @SerializedName("Code")
            private int code;
            @SerializedName("ApplySn")
            private String applySn;
            @SerializedName("ApplyAccount")
            private String applyAccount;
            @SerializedName("ApplyRemark")
            private String applyRemark;
            /**
             * ExpireTime, UpdateTime and CreateTime stay as server strings; nothing here parses
             * them or fixes their format.
             */
            @SerializedName("ExpireTime")
            private String expireTime;
            /**
             * Typed Object, so Gson keeps whatever JSON arrives here (object, array, string,
             * number or null) as a generic value, and callers must check its runtime type before
             * use.
             */
            @SerializedName("OperateAccount")
            private Object operateAccount;
            /**
             * An int status that defaults to 0 when missing; the meaning of each value is not
             * defined in this class.
             */
            @SerializedName("Status")
            private int status;
            /**
             * Also untyped, like OperateAccount and ServerArea, so its shape depends entirely on
             * the server's JSON.
             */
            @SerializedName("ExeResult")
            private Object exeResult;
            @SerializedName("UpdateTime")
            private String updateTime;
            @SerializedName("CreateTime")
            private String createTime;
            @SerializedName("ServerArea")
            private Object serverArea;
            @SerializedName("ServerName")
            private String serverName;
            /**
             * Read through isIsNotify and written through setIsNotify; defaults to false when the
             * key is absent.
             */
            @SerializedName("IsNotify")
            private boolean isNotify;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getApplySn() {
                return applySn;
            }

            public void setApplySn(String applySn) {
                this.applySn = applySn;
            }

            public String getApplyAccount() {
                return applyAccount;
            }

            public void setApplyAccount(String applyAccount) {
                this.applyAccount = applyAccount;
            }

            public String getApplyRemark() {
                return applyRemark;
            }

            public void setApplyRemark(String applyRemark) {
                this.applyRemark = applyRemark;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public Object getOperateAccount() {
                return operateAccount;
            }

            public void setOperateAccount(Object operateAccount) {
                this.operateAccount = operateAccount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getExeResult() {
                return exeResult;
            }

            public void setExeResult(Object exeResult) {
                this.exeResult = exeResult;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public boolean isIsNotify() {
                return isNotify;
            }

            public void setIsNotify(boolean isNotify) {
                this.isNotify = isNotify;
            }
        }
    }
}
