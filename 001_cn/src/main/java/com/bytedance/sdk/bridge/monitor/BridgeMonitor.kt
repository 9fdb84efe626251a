/*
 * Reports bridge outcomes to the APM agent found through ServiceManager, using one event name for
 * successes and another for errors. Each call sends a one-key status object that maps the message
 * to a code. If no agent is found, nothing is sent.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject

object BridgeMonitor {
    @JvmStatic
    fun reportSuccess(statusMsg: String, metric: JSONObject?, extraLog: JSONObject) {
        val status = JSONObject()
        // A success always records code 0.
        status.put(statusMsg, 0)
        val apmAgent = ServiceManager.getService(
            IApmAgent::class.java
        )
        apmAgent?.monitorEvent(
            "component_bridge_sdk_monitor_success", status, metric, extraLog
        )
    }

    @JvmStatic
    fun reportError(code: Int, statusMsg: String, metric: JSONObject?, extraLog: JSONObject) {
        val status = JSONObject()
        // For an error, the caller's code is the value, so reportError(3, "x", ...) sends {"x":
        // 3}.
        status.put(statusMsg, code)
        val apmAgent = ServiceManager.getService(
            IApmAgent::class.java
        )
        apmAgent?.monitorEvent(
            "component_bridge_sdk_monitor", status, metric, extraLog
        )
    }
}
