/*
 * Runs the native check on the service's worker thread, writes the result file, then ends its own
 * process.
 */
package cn.mividor.check_simulator.library;

import android.app.IntentService;
import android.content.Intent;

public class CheckServer extends IntentService {
    public CheckServer() {
        super("CheckSimulator");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        CheckSimulator.check(this);
        stopSelf();
        System.exit(0);
    }
}
