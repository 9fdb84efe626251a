// Stand-in for ByteDance's crash SDK (Npth) parameter source (com.bytedance.crash.ICommonParams): what the app
// tells the crash reporter about the user and device.
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface ICommonParams {

    long getUserId();

    String getDeviceId();

    String getSessionId();

    Map<String, Object> getCommonParams();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();
}
