/*
 * Carries an account token, a flag code string and a first-time flag as a mutable value holder.
 */
package cn.mividor.phonekey.bean;

public class MessageFlagCode {
    private String accountToken;
    private String flagCode;
    /**
     * Starts true for every new instance, and only setFirst changes it.
     */
    private boolean isFirst=true;

    /**
     * Prints all three fields with the two strings quoted, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "MessageFlagCode{" +
                "accountToken='" + accountToken + '\'' +
                ", flagCode='" + flagCode + '\'' +
                ", isFirst=" + isFirst +
                '}';
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
