/*
 * Turns the ".check_result" file into a result code. check returns a cached success if the file
 * already holds "10". Otherwise it runs the native check, either in a separate service process or
 * in place, then polls the file and maps its content to a code. checkAsync runs check on a lazily
 * created single-thread executor and passes the code to the listener. The volatile isRunning flag
 * is shared by both and marks a check in progress, so checkAsync can answer at once instead of
 * queueing.
 */
package cn.mividor.check_simulator.library;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CheckSimulatorUtil {
    public static int RESULT_FAIL_FOR_CODE = 20;
    public static int RESULT_FAIL_FOR_WAIT = 21;
    public static int RESULT_SUCCESS_FOR_CACHE = 18;
    public static int RESULT_SUCCESS_FOR_CODE = 17;
    public static int RESULT_SUCCESS_FOR_CRASH = 19;
    private Executor asyncExecutor;
    /**
     * Set at the start of check and cleared on each return path; checkAsync reads it from any
     * thread.
     */
    private volatile boolean isRunning = false;

    public void checkAsync(final Context context, final CheckSimulatorListener listener) {
        checkAsync(context, true, listener);
    }

    public void checkAsync(final Context context, final Boolean isNewProcess, final CheckSimulatorListener listener) {
        // Created on the first async call; its one worker thread runs queued checks one after
        // another, and the listener is called on that thread.
        if (this.asyncExecutor == null) {
            this.asyncExecutor = Executors.newSingleThreadExecutor();
        }
        if (this.isRunning) {
            // Called on the caller's thread, before any work is queued.
            listener.onFinish(RESULT_FAIL_FOR_WAIT);
        } else {
            this.asyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(CheckSimulatorUtil.this.check(context, isNewProcess));
                }
            });
        }
    }

    public int check(Context context) {
        return check(context, true);
    }

    public int check(Context context, Boolean isNewProcess) {
        this.isRunning = true;
        File resultFile = new File(context.getFilesDir(), ".check_result");
        // A file that is missing, unreadable or holds any other text falls through to a fresh
        // check.
        if (resultFile.exists() && readText(resultFile).equals("10")) {
            this.isRunning = false;
            return RESULT_SUCCESS_FOR_CACHE;
        } else if (isNewProcess) {
            // A check service process that is still alive means a check is already in progress
            boolean isStartCheckServer = false;
            for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (".check_simulator".equals(info.processName)) {
                    isStartCheckServer = true;
                }
            }
            if (isStartCheckServer) {
                this.isRunning = false;
                return RESULT_FAIL_FOR_WAIT;
            }
            resultFile.delete();
            context.startService(new Intent(context, CheckServer.class));
            File serviceResultFile = new File(context.getFilesDir(), ".check_result");
            // A file from an earlier run is removed first. No non-empty file after polling is
            // reported as RESULT_SUCCESS_FOR_CRASH.
            if (!checkFile(serviceResultFile, 100, 20)) {
                this.isRunning = false;
                return RESULT_SUCCESS_FOR_CRASH;
            }
            this.isRunning = false;
            // Only the exact text "10", with no trailing newline or spaces, counts as
            // RESULT_SUCCESS_FOR_CODE; anything else, including any other native value, gives
            // RESULT_FAIL_FOR_CODE.
            if ("10".equals(readText(serviceResultFile))) {
                return RESULT_SUCCESS_FOR_CODE;
            }
            return RESULT_FAIL_FOR_CODE;
        } else {
            // Runs the native call on the current thread and writes the file before returning, so
            // the poll below normally succeeds on its first look.
            CheckSimulator.check(context);
            File localResultFile = new File(context.getFilesDir(), ".check_result");
            if (!checkFile(localResultFile, 100, 20)) {
                this.isRunning = false;
                return RESULT_SUCCESS_FOR_CRASH;
            }
            this.isRunning = false;
            if ("10".equals(readText(localResultFile))) {
                return RESULT_SUCCESS_FOR_CODE;
            }
            return RESULT_FAIL_FOR_CODE;
        }
    }

    private boolean checkFile(File f, long waitMillisecond, int tryCount) {
        int i = 0;
        // Checks tryCount + 1 times and sleeps after each miss: with 100 ms and 20 tries that is
        // 21 checks and up to about 2.1 s before giving up.
        while (i <= tryCount) {
            if (f.exists() && f.length() > 0) {
                return true;
            }
            try {
                Thread.sleep(waitMillisecond);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }
        return false;
    }

    /**
     * Reads the whole file as UTF-8 in 8192-char chunks until the end of the stream; on an
     * Exception it prints it and returns what was read so far, which may be the empty string.
     */
    public String readText(File file) {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        StringWriter sw = new StringWriter();
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
            char[] buffer = new char[8192];
            int n = inputStreamReader.read(buffer);
            while (n >= 0) {
                sw.write(buffer, 0, n);
                n = inputStreamReader.read(buffer);
            }
            try {
                inputStream.close();
                inputStreamReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception ex4) {
                ex4.printStackTrace();
            }
            throw th;
        }
        return sw.toString();
    }
}
