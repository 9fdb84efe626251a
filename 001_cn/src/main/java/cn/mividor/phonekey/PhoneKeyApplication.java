/*
 * Application entry point. onCreate sets up the request parameters, the crash handler and the
 * image loader with default settings. It then tracks which Activity is current through lifecycle
 * callbacks.
 */
package cn.mividor.phonekey;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.mividor.phonekey.context.UrlCommonParamters;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化请求公共参数、崩溃日志上传和图片加载器，并记录当前前台的 Activity
 */
public class PhoneKeyApplication extends Application {
    /**
     * Static and process-wide: it holds the Activity last created or resumed. Pausing or stopping
     * does not clear it, so it can point to an Activity in the background.
     */
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        UrlCommonParamters.init(this);
        CrashHandler.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set on create, so the field is filled before the first resume.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed Activity is still the current one. For example, if
                // A is resumed, then B is resumed, then A is destroyed, the field stays B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
