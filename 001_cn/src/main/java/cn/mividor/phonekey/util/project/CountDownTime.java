/*
 * Counts secondsLeft down from 60 on whichever thread runs it, sleeping one second per step, then
 * calls endCountDownTimeClick on that same thread; an interrupt ends the run without the callback.
 */
package cn.mividor.phonekey.util.project;

/**
 * 倒计时60s工具类
 *
 */
public class CountDownTime implements Runnable {

    /**
     * run never resets this, so running the same instance a second time skips the loop and calls
     * the listener at once.
     */
    int secondsLeft = 60;

    private OnCountDownTimeClickListener listener;

    public CountDownTime(OnCountDownTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        while (secondsLeft > 0) {
        	
            secondsLeft--;
            
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LOGGER.info(e);
                // Re-sets the interrupt flag and stops the countdown without calling the listener.
                Thread.currentThread().interrupt();
                return;
            }
        }
        
        listener.endCountDownTimeClick();
    }

    public interface OnCountDownTimeClickListener {
        void endCountDownTimeClick();
    }
}
