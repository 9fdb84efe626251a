// Stand-in for the MetaSec risk SDK's configuration (com.volcengine.mobsecBiz.metasec.ml.MSConfig): the app id,
// licence and token observers of one SDK instance.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app id and a build-time copy of the observers; licence, timeout and channel are
 * dropped.
 */
public final class MSConfig {

    final String appId;
    final List<ITokenObserver> observers;

    private MSConfig(Builder builder) {
        this.appId = builder.appId;
        this.observers = new ArrayList<>(builder.observers);
    }

    public static final class Builder {

        private final String appId;
        private final List<ITokenObserver> observers = new ArrayList<>();

        public Builder(String appId, String licence, int timeout) {
            this.appId = appId;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder addDataObserver(ITokenObserver observer) {
            observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
