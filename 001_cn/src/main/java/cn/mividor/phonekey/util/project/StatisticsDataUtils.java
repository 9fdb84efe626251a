package cn.mividor.phonekey.util.project;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据统计工具类
 */
public class StatisticsDataUtils {

    private StatisticsDataUtils() {
    }

    // 定义获取时间间隔需要的变量
    /**
     * 是否正在计时
     */
    private static boolean isCounting;
    /**
     * 计时内容
     */
    private static TimerTask timeTask;
    /**
     * 计时工具
     */
    private static Timer timer;
    /**
     * 已计时长
     */
    private static long elapsedSeconds;

    /**
     * 时间处理
     */
    private static Handler handler = new Handler(new Handler.Callback() {

        // Runs on the looper of the thread that first loaded this class. Each tick from the timer
        // adds one, so elapsedSeconds counts seconds.
        @Override
        public boolean handleMessage(Message msg) {
            // 每次接收一个message，时间增加
            elapsedSeconds++;
            return false;
        }
    });

    /**
     * 获取使用时长
     *
     * @return
     */
    public static long getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * 设置使用时常
     *
     * @param elapsedSeconds
     */
    public static void setElapsedSeconds(long elapsedSeconds) {
        StatisticsDataUtils.elapsedSeconds = elapsedSeconds;
    }

    /**
     * 是否正在计时
     *
     * @return
     */
    public static boolean isCounting() {
        return isCounting;
    }

    /**
     * 设置是否正在计时
     *
     * @param isCounting
     */
    public static void setCounting(boolean isCounting) {
        StatisticsDataUtils.isCounting = isCounting;
    }

    /**
     * 启动StartUp事件的时间
     */
    public static void startTime() {
        // pauseTimer sets isCounting to false.
        setCounting(true);
        setElapsedSeconds(0L);

        // Any earlier Timer keeps running unless clearTimer was called before this.
        timer = new Timer();
        timeTask = new TimerTask() {

            @Override
            public void run() {

                if (isCounting) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // The first tick fires at once, then one every 1000 ms.
        timer.schedule(timeTask, 0, 1000);
    }

    /***
     * 数据统计清除计时器
     */
    public static void clearTimer() {

        setElapsedSeconds(0L);

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * 应用暂停时间记录
     */
    public static void pauseTimer() {
        setCounting(false);
    }

    /**
     * 应用暂停时间继续记录
     */
    public static void continueTime() {

        // Counting resumes only after at least one tick, so after clearTimer it stays off.
        if (elapsedSeconds > 0) {

            setCounting(true);
        }
    }

}
