/*
 * Classifies an account string: -1 for null, 0 for empty, 1 otherwise.
 */
package cn.mividor.phonekey.util;

public class CheckStringUtil {
    public static int checkAccount(String un) {
        if (un != null) {
            if (un.isEmpty()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

}
