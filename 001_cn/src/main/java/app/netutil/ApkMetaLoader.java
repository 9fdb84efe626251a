/*
 * Handles a registry command by finding the installed APK path, parsing its entries with
 * ApkEntryParser and turning one JSON-valued entry into a single string. execute ignores all three
 * arguments and delegates to readApkMeta, so anything thrown there reaches the caller.
 */
package app.netutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.volcengine.mobsecBiz.matrix.a;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 处理命令 65542：解析当前 APK 文件并读取自定义元数据字段。
final class ApkMetaLoader extends HandlerRegistry.Handler2 {
    // 取出 key 为 0x71777777 的条目，按 JSON 读取两个字段并拼接。
    private static Object readApkMeta() throws Throwable {
        Context context = ContextProvider.getInstance().getContext();

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 0);
        String sourceDir = info.sourceDir;
        // If sourceDir is null, publicSourceDir is used so the parser still gets a path.
        if (sourceDir == null) {
            sourceDir = info.publicSourceDir;
        }

        HashMap entries = ApkEntryParser.parse(sourceDir);
        String result = "";
        String metaData = "";
        if (entries != null) {
            // A null map and a missing key both leave metaData empty, which skips JSON parsing and
            // leads to the default at the end.
            metaData = entries.containsKey(1903654775) ? (String) entries.get(1903654775) : "";
        }

        if (metaData != null && metaData.length() > 0) {
            // Malformed JSON is not caught here and propagates out of execute. Only a missing
            // individual field is tolerated below, and it becomes an empty string.
            JSONObject jsonObject = new JSONObject(metaData);
            String value1 = "";
            try {
                value1 = jsonObject.getString((String) a.a(16777217, 0, 0L, "", new byte[]{}));
            } catch (JSONException e) {}
            String separator = (String) a.a(16777217, 0, 0L, "", new byte[]{});
            String value2 = "";
            try {
                value2 = jsonObject.getString((String) a.a(16777217, 0, 0L, "", new byte[]{}));
            } catch (JSONException e) {}
            result = value1 + separator + value2;
        }
        // If the joined string is empty, for example because no entry was found, a fixed default
        // string is returned instead.
        if (result.length() == 0) {
            result = (String) a.a(16777217, 0, 0L, "", new byte[]{});
        }
        return result;
    }

    @Override
    public final Object execute(long methodHash, String callerTag, Object payloadList) throws Throwable {
        return readApkMeta();
    }
}
