// Stand-in for ByteDance's analytics SDK (com.bytedance.applog.AppLog): events are not uploaded anywhere; an
// instance writes each event to logcat, and no analytics server assigns a user id.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class AppLog {

    private AppLog() {
    }

    public static IAppLogInstance newInstance() {
        return new Instance();
    }

    private static final class Instance implements IAppLogInstance {

        @Override
        public void init(Context context, InitConfig config) {
        }

        @Override
        public void start() {
        }

        @Override
        public void setUserUniqueID(String id) {
        }

        @Override
        public void setEncryptAndCompress(boolean enable) {
        }

        @Override
        public String getUserID() {
            return "";
        }

        @Override
        public void onEventV3(String event, JSONObject params) {
            Log.d("AppLog", event + " " + params);
        }
    }
}
