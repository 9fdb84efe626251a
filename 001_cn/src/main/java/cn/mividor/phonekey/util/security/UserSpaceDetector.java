/*
 * Reports whether the process runs under a non-primary Android user: first from the user part of
 * the UID, then through a reflective UserHandle.myUserId call, ignoring failures in either step.
 */
package cn.mividor.phonekey.util.security;

import android.os.Environment;
import android.os.Process;

import java.lang.reflect.Method;

public class UserSpaceDetector {

    public static boolean isInSecondaryUserSpace() {
        try {
            int uid = Process.myUid();
            // Android UIDs are userId * 100000 + appId, so 1010123 gives user 10 (true) and 10123
            // gives user 0.
            if (uid / 100000 != 0) return true;
        } catch (Exception ignored) {}

        try {
            String dataDir = Environment.getDataDirectory().getAbsolutePath();
            Class<?> cls = Class.forName("android.os.UserHandle");
            Method method = cls.getMethod("myUserId");
            int userId = (Integer) method.invoke(null);
            if (userId != 0) return true;
        } catch (Exception ignored) {}

        return false;
    }
}
