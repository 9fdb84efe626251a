/*
 * Answers runtime-environment questions by testing whether named classes load. Each public check
 * passes one name to allClassesLoadable, and PluginBootstrap uses isLegacyRuntime to pick its
 * report listener.
 */
package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

// 运行环境判断工具：根据指定类能否加载得出结果。
public final class ClassPresenceChecker {
    public static boolean isRuntimeSupported() {
        return allClassesLoadable((String) a.a(16777217, 0, 0L, "", new byte[]{}));
    }

    // 全部类都能加载时返回 true；遇到第一个加载失败的类即停止。
    private static boolean allClassesLoadable(String... classNames) {
        boolean ok = true;
        for (String name : classNames) {
            boolean loaded = false;
            try {
                // Any Throwable counts as not loadable, including linkage errors as well as
                // ClassNotFoundException. With no names at all, the loop is skipped and the result
                // is true.
                Class.forName(name);
                loaded = true;
            } catch (Throwable e) {}
            ok &= loaded;
            if (!ok) {
                break;
            }
        }
        return ok;
    }

    public static boolean isLegacyRuntime() {
        return allClassesLoadable((String) a.a(16777217, 0, 0L, "", new byte[]{}));
    }
}
