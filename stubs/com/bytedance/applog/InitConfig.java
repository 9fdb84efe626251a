// Stand-in for ByteDance's analytics SDK configuration (com.bytedance.applog.InitConfig): the settings the
// face-liveness SDK gives. The stand-in uses none of them, since it reports nothing.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setAppName(String appName) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setSerialNumberEnable(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setOaidEnabled(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setLanguage(String language) {
    }

    public void setRegion(String region) {
    }
}
