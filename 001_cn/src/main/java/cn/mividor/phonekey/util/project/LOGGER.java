/*
 * Writes two error lines through LogUtil.e for an exception, first its message with a prefix and
 * then the message alone, with fixed notes used when the exception or its message is null.
 */
package cn.mividor.phonekey.util.project;

public class LOGGER {

    private LOGGER() {
    }

    public static void info(Exception e) {
        if (e != null) {
            LogUtil.e("Exception msg is " + e.getMessage());
        } else {
            LogUtil.e("Exception e is null");
        }

        if (e == null || e.getMessage() == null) {
            LogUtil.e("Exception Message is null");
        } else {
            LogUtil.e(e.getMessage());
        }
    }
}
