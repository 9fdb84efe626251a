// Stand-in for ByteDance's analytics SDK instance (com.bytedance.applog.IAppLogInstance): the calls the face-liveness
// SDK makes on it. The stand-in (see AppLog) sends nothing anywhere.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public interface IAppLogInstance {

    void init(Context context, InitConfig config);

    void start();

    void setUserUniqueID(String id);

    void setEncryptAndCompress(boolean enable);

    /** The user id the analytics server assigned; empty while none was assigned. */
    String getUserID();

    void onEventV3(String event, JSONObject params);
}
