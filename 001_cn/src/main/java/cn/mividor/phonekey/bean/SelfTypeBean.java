/*
 * Pairs a display type string with an integer code and a checked mark.
 */
package cn.mividor.phonekey.bean;

public class SelfTypeBean {
    private String selfType;
    private boolean isChecked;
    private int code;

    /**
     * Sets only type and code; the checked mark starts false.
     */
    public SelfTypeBean(String selfType, int code) {
        this.selfType = selfType;
        this.code = code;
    }

    /**
     * getType and setType read and write the selfType field.
     */
    public String getType() {
        return selfType;
    }

    public void setType(String selfType) {
        this.selfType = selfType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
