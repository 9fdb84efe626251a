package com.bytedance.labcv.bytedcertsdk.utils;

/**
 * A logger the app can give the SDK instead of logcat (see BLog).
 */
public interface ILog {

    void d(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);
}
