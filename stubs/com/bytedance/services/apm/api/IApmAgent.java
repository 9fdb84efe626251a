// Stand-in for ByteDance's performance-monitoring agent interface (com.bytedance.services.apm.api.IApmAgent).
package com.bytedance.services.apm.api;

import org.json.JSONObject;

public interface IApmAgent {

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog);
}
