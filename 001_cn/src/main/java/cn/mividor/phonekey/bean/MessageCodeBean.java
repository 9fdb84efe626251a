/*
 * Holds an account token and an integer code as a plain mutable pair. Nothing is checked, so
 * either value may still be null or 0.
 */
package cn.mividor.phonekey.bean;

public class MessageCodeBean {
    private String accountToken;
    private int moxCode;


    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public int getMoxCode() {
        return moxCode;
    }

    public void setMoxCode(int moxCode) {
        this.moxCode = moxCode;
    }
}
