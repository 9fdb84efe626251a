/*
 * Gives each carrier of the phone's SIM card a fixed numeric code, and getCode returns that code
 * as decimal text, so OTHER yields "0" and CHINA_TELECOM yields "3".
 */
package cn.mividor.phonekey.util.device.uaid;

/**
 * 当前手机卡所属运营商，getCode 的值作为启动日志的 uaidFlag 上报
 */
public enum GetUAIDFlagEnum {
    CHINA_MOBILE(1, "中国移动"),
    CHINA_UNICOM(2, "中国联通"),
    CHINA_TELECOM(3, "中国电信"),
    OTHER(0, "其他");

    private final int code;
    private final String msg;

    GetUAIDFlagEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 数字编码的文本，如 CHINA_MOBILE 为 "1"
     */
    public String getCode() {
        return String.valueOf(this.code);
    }
}
