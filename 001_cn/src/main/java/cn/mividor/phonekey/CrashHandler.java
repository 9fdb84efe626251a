/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it stores the
 * stack trace text and the crash time, then hands itself and the context to a
 * CrashHandlerPresenter whose programCrashLog sends the report. The presenter's result comes back
 * through showCrashHandlerSuccess or showCrashHandlerFail, which only write a log line. Finally
 * the handler that was installed before init gets the same exception.
 */
package cn.mividor.phonekey;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import cn.mividor.phonekey.presenter.CrashHandlerPresenter;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.ICrashHandler;

/**
 * 程序崩溃时的处理：记下异常堆栈和时间，由 CrashHandlerPresenter 上传到服务器（stats/exception），再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, ICrashHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private String stackTrace;
    private long timestamp;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    /**
     * 设为程序的默认异常处理者；已有的 CrashHandler 被替换，不叠加
     */
    public static void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If the current default is already a CrashHandler, its saved previous handler is reused,
        // so calling init twice chains to the original handler once instead of reporting the crash
        // twice.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context,
                current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        // Includes the whole cause chain as one string.
        ex.printStackTrace(new PrintWriter(trace));
        stackTrace = trace.toString();
        timestamp = System.currentTimeMillis();
        // Both fields are set before the presenter is built, so getStackTrace and getTimestamp
        // already return this crash's values when it runs.
        new CrashHandlerPresenter(this, context).programCrashLog();
        // Null when no handler existed before init; then nothing runs after the report.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void showCrashHandlerSuccess(String message) {
        LogUtil.i("crash log uploaded: " + message);
    }

    public void showCrashHandlerFail(String errorMsg) {
        LogUtil.e("crash log not uploaded: " + errorMsg);
    }
}
