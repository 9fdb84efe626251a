// Stand-in for Jetpack WindowManager's Java adapter (androidx.window.java.layout.WindowInfoTrackerCallbackAdapter,
// artifact window-java, not served). It hands on to the served androidx.window WindowInfoTracker: each listener
// collects tracker.windowLayoutInfo(activity) in a coroutine on the listener's executor until it is removed.
package androidx.window.java.layout;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public class WindowInfoTrackerCallbackAdapter {

    private final WindowInfoTracker tracker;
    private final Map<Consumer<WindowLayoutInfo>, Job> jobs = new HashMap<>();

    public WindowInfoTrackerCallbackAdapter(WindowInfoTracker tracker) {
        this.tracker = tracker;
    }

    public void addWindowLayoutInfoListener(Activity activity, Executor executor, Consumer<WindowLayoutInfo> consumer) {
        synchronized (jobs) {
            if (jobs.containsKey(consumer)) {
                return;
            }
            Flow<WindowLayoutInfo> flow = tracker.windowLayoutInfo(activity);
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executor));
            Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> flow.collect((info, emitted) -> {
                        consumer.accept(info);
                        return Unit.INSTANCE;
                    }, continuation));
            jobs.put(consumer, job);
        }
    }

    public void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer) {
        synchronized (jobs) {
            Job job = jobs.remove(consumer);
            if (job != null) {
                job.cancel(null);
            }
        }
    }
}
