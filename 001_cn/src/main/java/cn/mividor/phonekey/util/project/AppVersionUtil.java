/*
 * Reports whether the installed package is debuggable, using the Application object that
 * reflection on ActivityThread.currentApplication returns.
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用版本相关
 */
public class AppVersionUtil {

    private AppVersionUtil() {
    }

    /**
     * 当前安装包是否为可调试（debuggable）版本
     */
    public static boolean isApkDebugable() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // Tests the FLAG_DEBUGGABLE bit in the application flags; having no context or no
        // ApplicationInfo counts as not debuggable.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 当前进程的 Application，未创建时返回 null
     */
    static Context getAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            LOGGER.info(e);
            return null;
        }
    }
}
