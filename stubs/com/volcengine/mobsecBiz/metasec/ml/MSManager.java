// Stand-in for the MetaSec risk SDK's per-app instance (com.volcengine.mobsecBiz.metasec.ml.MSManager). The real
// one collects device signals natively and gets a risk token from its server; here the token is a random id made
// once per instance, and reports go nowhere.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.security.SecureRandom;

public final class MSManager {

    private final MSConfig config;
    private volatile String token;

    MSManager(MSConfig config) {
        this.config = config;
    }

    public String getToken() {
        return token;
    }

    public void report(String scene) {
    }

    /** Makes the token if there is none yet and hands it to the config's observers. */
    void loadToken() {
        if (token == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            token = builder.toString();
        }
        for (ITokenObserver observer : config.observers) {
            observer.onTokenLoaded(token);
        }
    }
}
