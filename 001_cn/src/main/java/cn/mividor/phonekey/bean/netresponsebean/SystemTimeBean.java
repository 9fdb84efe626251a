/*
 * Holds a time value as a boxed Long, which stays null until set instead of defaulting to 0.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class SystemTimeBean extends NetBaseBean {

    private Long systemTime;

    public Long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }
}
