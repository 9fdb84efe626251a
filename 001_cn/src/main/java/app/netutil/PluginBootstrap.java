/*
 * Wires numeric command ids to handler objects in HandlerRegistry and installs the process-wide
 * reporting callback. Ids 65537–65543 each get their own handler, 196609–196611 share one
 * HttpRequester, and 131073–131074 share the chosen report listener. copyAssets is a separate
 * recursive helper that walks an asset tree.
 */
package app.netutil;

import android.content.Context;
import android.content.res.AssetManager;

import com.volcengine.mobsecBiz.matrix.a;

import java.io.File;

// 装配入口：注册命令处理器并选择上报实现。
public final class PluginBootstrap {

    // 按 assetName 下的子项在 targetDir 下递归建目录；没有子项时返回 false。
    static boolean copyAssets(Context context, String assetName, String targetDir) {
        boolean result = false;
        try {
            AssetManager assetManager = context.getAssets();
            String[] files = assetManager.list(assetName);
            // An asset with no children, such as a plain file, throws into the catch and returns
            // false. A parent ignores its children's results and still returns true.
            if (files.length > 0) {
                // Directories are created only for assets that have children; leaf entries produce
                // nothing under targetDir.
                new File(targetDir).mkdirs();
                for (String file : files) {
                    copyAssets(context, assetName + (String) a.a(16777217, 0, 0L, "", new byte[]{}) + file, targetDir + (String) a.a(16777217, 0, 0L, "", new byte[]{}) + file);
                }
            } else {
                throw new NullPointerException();
            }
            result = true;
        } catch (Exception e) {
            a.a(16777217, 0, 0L, "", new byte[]{});
        }
        return result;
    }

    // 注册命令 id 与处理器实例。
    public static void registerHandlers() {
        HandlerRegistry.register(65537, new Command65537Handler());
        HandlerRegistry.register(65538, new Command65538Handler());
        HandlerRegistry.register(65539, new Command65539Handler());
        HandlerRegistry.register(65540, new Command65540Handler());
        HandlerRegistry.register(65541, new Command65541Handler());
        HandlerRegistry.register(65542, new ApkMetaLoader());
        HandlerRegistry.register(65543, new ReflectiveProbe());

        // One instance serves all three network ids, so its cached SSL socket factory is shared
        // across them.
        HttpRequester requester = new HttpRequester();
        HandlerRegistry.register(196609, requester);
        HandlerRegistry.register(196610, requester);
        HandlerRegistry.register(196611, requester);

        // 指定类可加载时使用 LegacyReportListener，否则使用空实现 NoopReportListener。
        AbstractCallback reportListener;
        if (ClassPresenceChecker.isLegacyRuntime()) {
            reportListener = new LegacyReportListener();
        } else {
            reportListener = new NoopReportListener();
        }
        // The same listener becomes the shared AbstractCallback instance and is also registered
        // under two ids, so both paths reach one object.
        AbstractCallback.setInstance(reportListener);
        HandlerRegistry.register(131073, reportListener);
        HandlerRegistry.register(131074, reportListener);

        a.a(16777217, 0, 0L, "", new byte[]{});
    }
}
