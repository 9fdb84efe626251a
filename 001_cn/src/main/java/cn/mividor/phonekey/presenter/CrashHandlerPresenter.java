/*
 * Uploads a crash report and reports the result back to the crash handler. programCrashLog passes
 * the handler's stack trace and timestamp to StatsModel, and its callback sends the success or
 * failure text to the matching show method on that same handler.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.CrashHandler;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.StatsModel;

/**
 * 数据发生crash的时候的结果通知用户
 */
public class CrashHandlerPresenter extends BasePresenter{

    private CrashHandler crashHandler;
    private final StatsModel statsModel;


    public CrashHandlerPresenter(CrashHandler crashHandler, Context context){
        super(context);
        this.crashHandler = crashHandler;
        statsModel = new StatsModel(context);
    }

    /**
     * 出现异常时候上传log文件到服务器
     */
    public void programCrashLog() {

        // Both values are read when this call runs, so the handler must already hold the crash
        // data.
        statsModel.loadCrashLog(crashHandler.getStackTrace(), crashHandler.getTimestamp(), new PhoneKeyListener<String>() {
            @Override
            public void onSuccess(String message) {
                crashHandler.showCrashHandlerSuccess(message);
            }

            @Override
            public void onFail(String errorMsg) {
                crashHandler.showCrashHandlerFail(errorMsg);
            }
        });
    }

}
