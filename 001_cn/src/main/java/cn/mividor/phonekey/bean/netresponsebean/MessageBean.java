/*
 * Holds one page of messages: the inherited data field is a list of MessageSingleBean entries,
 * each carrying a message's title, brief, body, timing strings and type strings, plus two flags
 * and a token that the app fills in itself. Because the entry type is a non-static inner class,
 * every entry keeps a reference to the MessageBean that created it.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * A page of messages.
 */
public class MessageBean extends NetBaseBean<List<MessageBean.MessageSingleBean>> {

    /**
     * Inner class: callers create it as messageBean.new MessageSingleBean(). The DAO maps the
     * message_info columns into it (account_name to maskAccount, isRead "1" to isRead).
     * acountToken and checked are set locally; createTime, content and account are read by the
     * older message list (view.fragment.news.MessageCenterFragment).
     */
    public class MessageSingleBean {
        /**
         * code and the message fields after it have both a getter and a setter, so an entry can be
         * filled from JSON or set field by field from a stored row.
         */
        private String code;
        private String maskAccount;
        private String msgTitle;
        private String msgBrief;
        private String msgBody;
        private String accountUniqueId;
        private String coverImg;
        /**
         * expireTime, showTime and receiveTime are kept as strings exactly as delivered; nothing
         * here parses or compares them, so any format check belongs to the caller.
         */
        private String expireTime;
        private String showTime;
        private String receiveTime;
        /**
         * msgType, sendType and msgShowType are plain strings as well, and this class does not
         * restrict them to any set of values.
         */
        private String msgType;
        private String sendType;
        private String msgShowType;
        /**
         * isRead has a setter but no getter here, and it stays at Java's default of false until
         * setIsRead is called.
         */
        private boolean isRead;
        /**
         * checked also starts as false and changes only through setChecked.
         */
        private boolean checked;
        /**
         * The field is spelled acountToken. Both getAcountToken and getAcount_token return this
         * same field, so a value stored through setAcountToken shows under either name.
         */
        private String acountToken;
        /**
         * createTime, content and account have getters only, so calling code cannot set them; only
         * deserialization or reflection fills them.
         */
        private String createTime;
        private String content;
        private String account;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMaskAccount() {
            return maskAccount;
        }

        public void setMaskAccount(String maskAccount) {
            this.maskAccount = maskAccount;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgBrief() {
            return msgBrief;
        }

        public void setMsgBrief(String msgBrief) {
            this.msgBrief = msgBrief;
        }

        public String getMsgBody() {
            return msgBody;
        }

        public void setMsgBody(String msgBody) {
            this.msgBody = msgBody;
        }

        public String getAccountUniqueId() {
            return accountUniqueId;
        }

        public void setAccountUniqueId(String accountUniqueId) {
            this.accountUniqueId = accountUniqueId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public String getMsgShowType() {
            return msgShowType;
        }

        public void setMsgShowType(String msgShowType) {
            this.msgShowType = msgShowType;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getAcountToken() {
            return acountToken;
        }

        public void setAcountToken(String acountToken) {
            this.acountToken = acountToken;
        }

        /**
         * The same token under the name MessageCenterModel reads.
         */
        public String getAcount_token() {
            return acountToken;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getAccount() {
            return account;
        }
    }
}
