/*
 * Gson-mapped response payload: the outer class only binds NetBaseBean's type argument to the
 * nested DataEntity, and DataEntity holds each value as a plain field filled from a PascalCase
 * JSON key named by @SerializedName. Nothing is computed or checked here. Each getter returns its
 * field and each setter overwrites only that field, so numeric codes, their names and the raw and
 * preformatted time strings stay exactly as received or last set. Fields typed Object are left to
 * Gson's default handling, so their runtime type depends on the JSON value that arrives.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

public class SubmitQuestionScheduleQueryListDetailBean extends NetBaseBean<SubmitQuestionScheduleQueryListDetailBean.DataEntity>
{

    /**
     * Gson fills the private fields directly by reflection, so the setters are not called while
     * parsing; a key missing from the JSON or sent as null leaves an int at 0, a boolean at false
     * and a reference at null.
     */
    public static class DataEntity
    {
        /**
         * Gson matches keys case-sensitively, so a response that sends "code" instead of "Code"
         * leaves this at 0.
         */
        @SerializedName("Code")
        private int code;
        /**
         * The annotation, not the field name, drives the mapping, so the field and its getOrderno
         * accessor can be renamed without changing which key is read.
         */
        @SerializedName("OrderNO")
        private String orderno;
        /**
         * Source, SourceCode and SourceName arrive as separate keys; nothing here derives one from
         * another, so a setter changes only its own field.
         */
        @SerializedName("Source")
        private int source;
        @SerializedName("SourceCode")
        private int sourceCode;
        /**
         * Transaction, TransactionCode, TransactionName and TransactionState are four independent
         * keys, and the class keeps no link between the numbers and the name.
         */
        @SerializedName("Transaction")
        private int transaction;
        @SerializedName("ServiceType")
        private int serviceType;
        /**
         * IDs are plain ints, so an absent key gives 0, which the class cannot tell apart from a
         * real ID of 0.
         */
        @SerializedName("SubmitUserID")
        private int submitUserID;
        @SerializedName("SubmitAccount")
        private String submitAccount;
        @SerializedName("AskedUserID")
        private int askedUserID;
        /**
         * Typed Object, so Gson's default adapter picks the runtime type from the JSON: a string
         * gives a String, a number a Double, an object a map and an array a list; check with
         * instanceof before casting.
         */
        @SerializedName("AskedAccountUrl")
        private Object askedAccountUrl;
        @SerializedName("AskedAccount")
        private String askedAccount;
        @SerializedName("GameID")
        private int gameID;
        @SerializedName("ServerID")
        private int serverID;
        /**
         * Text fields are stored unmodified; a JSON number sent for one of them is read as its
         * text, so 42 becomes "42".
         */
        @SerializedName("Role")
        private String role;
        @SerializedName("Telephone")
        private String telephone;
        @SerializedName("Note")
        private String note;
        @SerializedName("ReplyContent")
        private String replyContent;
        @SerializedName("QuestionsTypeID")
        private int questionsTypeID;
        /**
         * Same Object handling as AskedAccountUrl: if the server sends 3 here,
         * getQuestionsTypeName() returns the Double 3.0, and casting that to String throws
         * ClassCastException.
         */
        @SerializedName("QuestionsTypeName")
        private Object questionsTypeName;
        /**
         * Also untyped and null when absent, so calling a method on the getter's result needs a
         * null check first.
         */
        @SerializedName("Content")
        private Object content;
        /**
         * Satisfaction is an int code and SatisfactionName an untyped value; they are stored
         * independently and no lookup turns one into the other.
         */
        @SerializedName("Satisfaction")
        private int satisfaction;
        @SerializedName("SatisfactionName")
        private Object satisfactionName;
        /**
         * An absent IsSolved key reads as false, which cannot be told apart from an explicit
         * false.
         */
        @SerializedName("IsSolved")
        private boolean isSolved;
        /**
         * CreateTime, RechargeTime and CompleteTime are kept as raw strings with no parsing, so
         * their format is whatever the JSON holds; CreateTimeStr and CompleteTimeStr below are
         * separate keys, not derived from these.
         */
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("RechargeTime")
        private String rechargeTime;
        @SerializedName("CompleteTime")
        private String completeTime;
        /**
         * LockUserID, LockUserAccount and IsLock come from separate keys, and the class does not
         * require IsLock to be true when a lock user is present.
         */
        @SerializedName("LockUserID")
        private int lockUserID;
        @SerializedName("UserGroups")
        private int userGroups;
        @SerializedName("LockUserAccount")
        private String lockUserAccount;
        @SerializedName("IsLock")
        private boolean isLock;
        @SerializedName("IsTerminated")
        private boolean isTerminated;
        /**
         * setState does not refresh StateName, so a caller that changes one must keep the other in
         * step.
         */
        @SerializedName("State")
        private int state;
        @SerializedName("StateName")
        private String stateName;


        /**
         * IsVipUser is a plain flag and VipAccount an untyped value; neither is checked against
         * the other.
         */
        @SerializedName("IsVipUser")
        private boolean isVipUser;
        @SerializedName("IsCredentialNumber")
        private boolean isCredentialNumber;
        @SerializedName("VipAccount")
        private Object vipAccount;
        /**
         * setCreateTime and setCreateTimeStr each touch only their own field.
         */
        @SerializedName("CreateTimeStr")
        private String createTimeStr;
        @SerializedName("CompleteTimeStr")
        private String completeTimeStr;
        @SerializedName("IsAuthPhone")
        private boolean isAuthPhone;
        @SerializedName("PhoneAuthTime")
        private String phoneAuthTime;
        /**
         * Read as an int rather than computed from PhoneAuthTime; a fractional JSON number such as
         * 1.5 makes Gson's parse fail.
         */
        @SerializedName("PhoneAuthDiffDay")
        private int phoneAuthDiffDay;
        /**
         * The flag does not gate what getStandardPoint returns, so the caller decides whether the
         * point value applies.
         */
        @SerializedName("IsValidStandardPoint")
        private boolean isValidStandardPoint;
        @SerializedName("StandardPoint")
        private int standardPoint;
        @SerializedName("Photo")
        private String photo;

        @SerializedName("SourceName")
        private String sourceName;
        @SerializedName("TransactionCode")
        private int transactionCode;
        @SerializedName("TransactionName")
        private String transactionName;
        @SerializedName("TransactionState")
        private Object transactionState;
        /**
         * Untyped, unlike the int ServiceType, so it follows the same Object rules as
         * AskedAccountUrl.
         */
        @SerializedName("ServiceTypeName")
        private Object serviceTypeName;
        /**
         * GameName and ServerName are stored beside GameID and ServerID with no lookup between
         * them.
         */
        @SerializedName("GameName")
        private String gameName;
        @SerializedName("ServerName")
        private String serverName;


        /**
         * Every field has one getter and one setter, listed in no field order; boolean getters
         * take the form isIsX because the fields themselves start with is.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCompleteTimeStr(String completeTimeStr) {
            this.completeTimeStr = completeTimeStr;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getCompleteTimeStr() {
            return completeTimeStr;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(int sourceCode) {
            this.sourceCode = sourceCode;
        }

        public int getTransaction() {
            return transaction;
        }

        public void setTransaction(int transaction) {
            this.transaction = transaction;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public int getSubmitUserID() {
            return submitUserID;
        }

        public void setSubmitUserID(int submitUserID) {
            this.submitUserID = submitUserID;
        }

        public String getSubmitAccount() {
            return submitAccount;
        }

        public void setSubmitAccount(String submitAccount) {
            this.submitAccount = submitAccount;
        }

        public int getAskedUserID() {
            return askedUserID;
        }

        public void setAskedUserID(int askedUserID) {
            this.askedUserID = askedUserID;
        }

        public Object getAskedAccountUrl() {
            return askedAccountUrl;
        }

        public void setAskedAccountUrl(Object askedAccountUrl) {
            this.askedAccountUrl = askedAccountUrl;
        }

        public String getAskedAccount() {
            return askedAccount;
        }

        public void setAskedAccount(String askedAccount) {
            this.askedAccount = askedAccount;
        }

        public int getGameID() {
            return gameID;
        }

        public void setGameID(int gameID) {
            this.gameID = gameID;
        }

        public int getServerID() {
            return serverID;
        }

        public void setServerID(int serverID) {
            this.serverID = serverID;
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

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Returns the raw flag only, without consulting lockUserID or lockUserAccount.
         */
        public boolean isIsLock() {
            return isLock;
        }

        public void setIsLock(boolean isLock) {
            this.isLock = isLock;
        }

        public int getLockUserID() {
            return lockUserID;
        }

        public void setLockUserID(int lockUserID) {
            this.lockUserID = lockUserID;
        }

        public int getUserGroups() {
            return userGroups;
        }

        public void setUserGroups(int userGroups) {
            this.userGroups = userGroups;
        }

        public boolean isIsTerminated() {
            return isTerminated;
        }

        public void setIsTerminated(boolean isTerminated) {
            this.isTerminated = isTerminated;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }



        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }

        public void setRechargeTime(String rechargeTime) {
            this.rechargeTime = rechargeTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }





        public int getQuestionsTypeID() {
            return questionsTypeID;
        }

        public void setQuestionsTypeID(int questionsTypeID) {
            this.questionsTypeID = questionsTypeID;
        }

        public Object getQuestionsTypeName() {
            return questionsTypeName;
        }

        public void setQuestionsTypeName(Object questionsTypeName) {
            this.questionsTypeName = questionsTypeName;
        }

        public boolean isIsAuthPhone() {
            return isAuthPhone;
        }

        public void setIsAuthPhone(boolean isAuthPhone) {
            this.isAuthPhone = isAuthPhone;
        }

        public String getPhoneAuthTime() {
            return phoneAuthTime;
        }

        public void setPhoneAuthTime(String phoneAuthTime) {
            this.phoneAuthTime = phoneAuthTime;
        }

        public int getPhoneAuthDiffDay() {
            return phoneAuthDiffDay;
        }

        public void setPhoneAuthDiffDay(int phoneAuthDiffDay) {
            this.phoneAuthDiffDay = phoneAuthDiffDay;
        }

        public boolean isIsValidStandardPoint() {
            return isValidStandardPoint;
        }

        public void setIsValidStandardPoint(boolean isValidStandardPoint) {
            this.isValidStandardPoint = isValidStandardPoint;
        }

        public int getStandardPoint() {
            return standardPoint;
        }

        public void setStandardPoint(int standardPoint) {
            this.standardPoint = standardPoint;
        }

        public String getLockUserAccount() {
            return lockUserAccount;
        }

        public void setLockUserAccount(String lockUserAccount) {
            this.lockUserAccount = lockUserAccount;
        }

        public Object getVipAccount() {
            return vipAccount;
        }

        public void setVipAccount(Object vipAccount) {
            this.vipAccount = vipAccount;
        }



        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getTransactionCode() {
            return transactionCode;
        }

        public void setTransactionCode(int transactionCode) {
            this.transactionCode = transactionCode;
        }

        public Object getTransactionState() {
            return transactionState;
        }

        public void setTransactionState(Object transactionState) {
            this.transactionState = transactionState;
        }

        public String getTransactionName() {
            return transactionName;
        }

        public void setTransactionName(String transactionName) {
            this.transactionName = transactionName;
        }

        public Object getServiceTypeName() {
            return serviceTypeName;
        }

        public void setServiceTypeName(Object serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }


        public boolean isIsVipUser() {
            return isVipUser;
        }

        public void setIsVipUser(boolean isVipUser) {
            this.isVipUser = isVipUser;
        }

        public boolean isIsCredentialNumber() {
            return isCredentialNumber;
        }

        public void setIsCredentialNumber(boolean isCredentialNumber) {
            this.isCredentialNumber = isCredentialNumber;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public int getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(int satisfaction) {
            this.satisfaction = satisfaction;
        }

        public Object getSatisfactionName() {
            return satisfactionName;
        }

        public void setSatisfactionName(Object satisfactionName) {
            this.satisfactionName = satisfactionName;
        }

        public boolean isIsSolved() {
            return isSolved;
        }

        public void setIsSolved(boolean isSolved) {
            this.isSolved = isSolved;
        }
    }

}
