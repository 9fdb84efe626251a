// Stand-in for the MetaSec risk SDK's entry (com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils): one instance per
// app id (see MSManager). init always succeeds, since there is no native collector to start.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MSManagerUtils {

    private static final Map<String, MSManager> MANAGERS = new ConcurrentHashMap<>();

    private MSManagerUtils() {
    }

    public static boolean init(Context context, MSConfig config) {
        MANAGERS.putIfAbsent(config.appId, new MSManager(config));
        return true;
    }

    /** Asks the instance of the app id for its token; the observers receive it. */
    public static void initToken(String appId) {
        MSManager manager = MANAGERS.get(appId);
        if (manager != null) {
            manager.loadToken();
        }
    }

    public static MSManager get(String appId) {
        return MANAGERS.get(appId);
    }
}
