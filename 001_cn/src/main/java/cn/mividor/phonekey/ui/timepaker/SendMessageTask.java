/*
 * A timer task that, on each run, sends empty message 1 to the verify timer's handler.
 */
package cn.mividor.phonekey.ui.timepaker;

import java.util.TimerTask;

class SendMessageTask extends TimerTask {
    final SmsSendVerifyTimer verifyTimer;

    SendMessageTask(SmsSendVerifyTimer verifyTimer) {
        this.verifyTimer = verifyTimer;
    }

    @Override
    public void run() {
        verifyTimer.handler.sendEmptyMessage(1);
    }
}
