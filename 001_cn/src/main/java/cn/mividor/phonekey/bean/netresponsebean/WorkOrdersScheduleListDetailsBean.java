/*
 * Holds a parsed server reply whose payload is one record: the outer bean inherits its envelope
 * from NetBaseBean and keeps the record in data, and DataEntity stores the record's values. Each
 * DataEntity field gets its JSON key from a Gson @SerializedName annotation, so PascalCase keys
 * such as "AskedUserID" fill camelCase Java fields. The getters and setters only copy values and
 * play no part in that mapping. Nothing here parses, checks or derives a value, so times stay as
 * the server's strings and missing keys leave each field at its default.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

public class WorkOrdersScheduleListDetailsBean extends NetBaseBean{

    private DataEntity data;

    /**
     * NetBaseBean is extended as a raw type here, so this override can narrow the return type to
     * DataEntity and callers get the typed record without a cast. It returns null when the reply
     * had no data key or data was JSON null.
     */
    @Override
    public  DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static, so Gson can build it through its implicit no-argument constructor without an
     * enclosing WorkOrdersScheduleListDetailsBean instance.
     */
    public static class DataEntity{
        /**
         * The accessors are spread above and below the field block and only move values. None of
         * them validates or converts, and each setter replaces the stored reference outright.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getCompleteTimeStr() {
            return completeTimeStr;
        }

        public void setCompleteTimeStr(String completeTimeStr) {
            this.completeTimeStr = completeTimeStr;
        }

        /**
         * Each field below is paired with an annotation that gives its exact JSON key, case
         * included. Editing a key string silently stops that field from filling, because Gson
         * skips unknown keys. Renaming the Java field or its accessors keeps the binding.
         */
        @SerializedName("AskedAccount")
        private String askedAccount;
        @SerializedName("AskedUserID")
        private int askedUserID;
        @SerializedName("ChannelTypeId")
        private int channelTypeId;
        @SerializedName("Code")
        private int code;
        /**
         * CompleteTime and CompleteTimeStr are separate keys, both kept as raw strings. Nothing
         * here parses them or keeps them in step, so setting one leaves the other unchanged.
         */
        @SerializedName("CompleteTime")
        private String completeTime;
        @SerializedName("CompleteTimeStr")
        private String completeTimeStr;
        @SerializedName("Content")
        private Object content;
        /**
         * CreateTime and CreateTimeStr split the same way as the completion times: each arrives on
         * its own and may be null while the other is set.
         */
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("CreateTimeStr")
        private String createTimeStr;
        @SerializedName("CredentialNumber")
        private String credentialNumber;
        /**
         * The Java name is all lower case while the key is "CSUserAccount", so only the annotation
         * ties them together.
         */
        @SerializedName("CSUserAccount")
        private Object csuseraccount;
        @SerializedName("GameID")
        private int gameId;
        @SerializedName("GameName")
        private String gameName;
        @SerializedName("IsSolved")
        private boolean isSolved;
        /**
         * LockCSUserID is an int that reads 0 when absent, while LockCSUserName is an Object that
         * reads null. A check on one says nothing about the other.
         */
        @SerializedName("LockCSUserID")
        private int lockCSUserID;
        @SerializedName("LockCSUserName")
        private Object lockCSUserName;
        @SerializedName("NeedVerified")
        private boolean needVerified;
        @SerializedName("Note")
        private Object note;
        @SerializedName("Photo")
        private String photo;
        @SerializedName("QuestionsContent")
        private String questionsContent;
        @SerializedName("QuestionsTypeID")
        private int questionsTypeID;
        @SerializedName("QuestionsTypeName")
        private String questionsTypeName;
        @SerializedName("RealName")
        private String realName;
        @SerializedName("RegisterEmail")
        private String registerEmail;
        @SerializedName("Role")
        private String role;
        /**
         * Satisfaction and SatisfactionName are independent values. The int reads 0 when missing
         * and the Object reads null, and neither is computed from the other.
         */
        @SerializedName("Satisfaction")
        private int satisfaction;
        @SerializedName("SatisfactionName")
        private Object satisfactionName;
        @SerializedName("ServerID")
        private int serverID;
        @SerializedName("ServerName")
        private String serverName;
        /**
         * State with StateName, and QuestionsTypeID with QuestionsTypeName, each pair a number
         * with a display string. The bean keeps both exactly as sent and never maps one to the
         * other.
         */
        @SerializedName("State")
        private int state;
        @SerializedName("StateName")
        private String stateName;
        @SerializedName("SubmitAccount")
        private String submitAccount;
        @SerializedName("SubmitUserID")
        private int submitUserID;
        @SerializedName("Telephone")
        private String telephone;
        @SerializedName("VerifySuccess")
        private boolean verifySuccess;

        public void setQuestionsTypeID(int questionsTypeID) {
            this.questionsTypeID = questionsTypeID;
        }

        public String getQuestionsTypeName() {
            return questionsTypeName;
        }

        public void setQuestionsTypeName(String questionsTypeName) {
            this.questionsTypeName = questionsTypeName;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getQuestionsTypeID() {
            return questionsTypeID;
        }

        public String getAskedAccount() {
            return askedAccount;
        }

        public void setAskedAccount(String askedAccount) {
            this.askedAccount = askedAccount;
        }

        public int getAskedUserID() {
            return askedUserID;
        }

        public void setAskedUserID(int askedUserID) {
            this.askedUserID = askedUserID;
        }

        public String getSubmitAccount() {
            return submitAccount;
        }

        public void setSubmitAccount(String submitAccount) {
            this.submitAccount = submitAccount;
        }

        public Object getCsuseraccount() {
            return csuseraccount;
        }

        public void setCsuseraccount(Object csuseraccount) {
            this.csuseraccount = csuseraccount;
        }

        public int getSubmitUserID() {
            return submitUserID;
        }

        public void setSubmitUserID(int submitUserID) {
            this.submitUserID = submitUserID;
        }

        public int getLockCSUserID() {
            return lockCSUserID;
        }

        public void setLockCSUserID(int lockCSUserID) {
            this.lockCSUserID = lockCSUserID;
        }

        public Object getLockCSUserName() {
            return lockCSUserName;
        }

        public void setLockCSUserName(Object lockCSUserName) {
            this.lockCSUserName = lockCSUserName;
        }

        public int getServerID() {
            return serverID;
        }

        public void setServerID(int serverID) {
            this.serverID = serverID;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getQuestionsContent() {
            return questionsContent;
        }

        public void setQuestionsContent(String questionsContent) {
            this.questionsContent = questionsContent;
        }

        public Object getNote() {
            return note;
        }

        public int getState() {
            return state;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public boolean isNeedVerified() {
            return needVerified;
        }

        public void setNeedVerified(boolean needVerified) {
            this.needVerified = needVerified;
        }

        /**
         * NeedVerified and VerifySuccess are separate primitives that both read false when
         * missing. A false here does not show whether verification was required or attempted.
         */
        public boolean isVerifySuccess() {
            return verifySuccess;
        }

        public void setVerifySuccess(boolean verifySuccess) {
            this.verifySuccess = verifySuccess;
        }

        public String getCredentialNumber() {
            return credentialNumber;
        }

        public void setCredentialNumber(String credentialNumber) {
            this.credentialNumber = credentialNumber;
        }

        public Object getSatisfactionName() {
            return satisfactionName;
        }

        public void setSatisfactionName(Object satisfactionName) {
            this.satisfactionName = satisfactionName;
        }

        /**
         * The getter name doubles the "is" prefix because the field is itself called isSolved.
         * Gson binds through the field and its annotation, so renaming this accessor does not
         * affect parsing.
         */
        public boolean isIsSolved() {
            return isSolved;
        }

        public void setIsSolved(boolean isSolved) {
            this.isSolved = isSolved;
        }

        public String getRegisterEmail() {
            return registerEmail;
        }

        public void setRegisterEmail(String registerEmail) {
            this.registerEmail = registerEmail;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getChannelTypeId() {
            return channelTypeId;
        }

        public void setChannelTypeId(int channelTypeId) {
            this.channelTypeId = channelTypeId;
        }

        public int getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(int satisfaction) {
            this.satisfaction = satisfaction;
        }
    }
}
