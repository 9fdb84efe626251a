// Stand-in for the MetaSec risk SDK's token listener (com.volcengine.mobsecBiz.metasec.listener.ITokenObserver).
package com.volcengine.mobsecBiz.metasec.listener;

public interface ITokenObserver {

    void onTokenLoaded(String token);
}
