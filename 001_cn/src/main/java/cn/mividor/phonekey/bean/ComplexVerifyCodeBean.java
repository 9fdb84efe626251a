/*
 * Holds one verification-code configuration as plain fields: a type string, an int kind, four URL
 * strings and an int balance. It declares no @SerializedName keys and no NetBaseBean envelope, so
 * any name-based mapping has to use the underscored field names exactly.
 */
package cn.mividor.phonekey.bean;

public class ComplexVerifyCodeBean {

    /**
     * A free-form string; this class does not limit it to any set of values.
     */
    private String type;
    private int gy_kind;
    private String gy_url;
    private String gy_valid_url;
    private String gy_balance_url;
    private String gy_balance_valid_url;
    /**
     * An int that stays 0 when never set, the same as an explicit zero.
     */
    private int balance;

    public void setType(String type) {
        this.type = type;
    }

    public void setGy_kind(int gy_kind) {
        this.gy_kind = gy_kind;
    }

    public void setGy_url(String gy_url) {
        this.gy_url = gy_url;
    }

    public void setGy_valid_url(String gy_valid_url) {
        this.gy_valid_url = gy_valid_url;
    }

    public void setGy_balance_url(String gy_balance_url) {
        this.gy_balance_url = gy_balance_url;
    }

    public void setGy_balance_valid_url(String gy_balance_valid_url) {
        this.gy_balance_valid_url = gy_balance_valid_url;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getType() {
        return type;
    }

    public int getGy_kind() {
        return gy_kind;
    }

    public String getGy_url() {
        return gy_url;
    }

    public String getGy_valid_url() {
        return gy_valid_url;
    }

    public String getGy_balance_url() {
        return gy_balance_url;
    }

    public String getGy_balance_valid_url() {
        return gy_balance_valid_url;
    }

    public int getBalance() {
        return balance;
    }
}
