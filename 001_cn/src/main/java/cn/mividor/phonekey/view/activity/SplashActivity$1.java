/*
 * Shows a countdown on the splash screen's skip label. Each tick writes the remaining whole
 * seconds into the given TextView. On finish, the activity's access$000 check picks between
 * restoring the plain label with false sent through access$102, or calling access$200.
 */
package cn.mividor.phonekey.view.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.MessageFormat;

class SplashActivity$1 extends CountDownTimer {
    final SplashActivity splashActivity;
    final TextView passTextView;

    SplashActivity$1(SplashActivity splashActivity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.splashActivity = splashActivity;
        passTextView = textView;
    }

    @Override
    public void onFinish() {
        // When the check is true the timer only resets the label and stores false, and does not
        // call access$200.
        if (SplashActivity.access$000(splashActivity)) {
            passTextView.setText("\u8DF3\u8FC7");
            SplashActivity.access$102(splashActivity, false);
            return;
        } else {
            SplashActivity.access$200(splashActivity);
            return;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left shows 4 and the last ticks under a
        // second show 0.
        passTextView.setText(MessageFormat.format("\u8df3\u8fc7 {0}", new Object[] {Long.valueOf(millisUntilFinished / 1000L)}));
    }
}
