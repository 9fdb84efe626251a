/*
 * Installed by PluginBootstrap when the legacy runtime check fails. As a result, every event sent
 * through the shared AbstractCallback instance, or through its two registered command ids, is
 * dropped here.
 */
package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

import org.json.JSONObject;

// 空实现的上报回调：所有上报均被忽略，isEnabled 恒为 false。
public final class NoopReportListener extends AbstractCallback {

    @Override
    public final boolean isEnabled(String eventName) {
        a.a(16777217, 0, 0L, "", new byte[]{});
        return false;
    }

    @Override
    public final void reportEvent(String name, JSONObject tags, JSONObject attrs, JSONObject headers) {
    }

    @Override
    public final void reportDuration(long duration, long startTs, String tag, String eventName, int reserved) {
    }

    @Override
    public final void reportFailure(long duration, long startTs, String tag, String eventName, int reserved) {
    }
}
