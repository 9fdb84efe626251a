package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

import org.json.JSONObject;

// 空实现的上报回调：所有上报均被忽略，isEnabled 恒为 false。
public final class NoopReportListener extends AbstractCallback {

    @Override
    public final boolean isEnabled(String s) {
        a.a(16777217, 0, 0L, "", new byte[]{});
        return false;
    }

    @Override
    public final void reportEvent(String arg1, JSONObject arg2, JSONObject arg3, JSONObject arg4) {
    }

    @Override
    public final void reportDuration(long arg1, long arg2, String arg3, String arg4, int arg5) {
    }

    @Override
    public final void reportFailure(long arg1, long arg2, String arg3, String arg4, int arg5) {
    }
}
