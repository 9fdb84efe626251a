/*
 * Serializable message record whose fields are all public and mostly strings. A new instance
 * starts with flagCode "0", isRead false and an empty subName, so these never start out null.
 * toString lists every field with its name, for logging.
 */
package cn.mividor.phonekey.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    public String accountToken;
    public String comeType;
    public String mesType;
    public String msg;
    public String time;
    public String flagCode = "0";
    public boolean isRead = false;
    public String subName = "";

    @Override
    public String toString() {
        return "MessageInfo{" +
                "accountToken='" + accountToken + '\'' +
                ", comeType='" + comeType + '\'' +
                ", mesType='" + mesType + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", flagCode='" + flagCode + '\'' +
                ", isRead=" + isRead +
                ", subName='" + subName + '\'' +
                '}';
    }
}
