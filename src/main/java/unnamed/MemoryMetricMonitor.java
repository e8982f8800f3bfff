/*
 * Connects app visibility changes to the memory event sink. start() registers a ForegroundDetector
 * whose callbacks report integer state codes through notifyState, as do the timeouts those
 * callbacks schedule on this monitor's executor. The two futures are shared with the callbacks,
 * and each callback cancels both before scheduling its own.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

final class MemoryMetricMonitor {
    private ForegroundDetector lifecycleCallbacks;
    final ScheduledExecutorService executor;
    private final Application application;
    private final AtomicBoolean started;
    private final Sink<Integer> eventSink;
    ScheduledFuture<?> foregroundFuture;
    ScheduledFuture<?> backgroundFuture;

    MemoryMetricMonitor(Sink<Integer> eventSink, Application application) {
        // Defaults to the shared Executors2 executor, which also runs the scheduled timeouts.
        this(eventSink, application, Executors2.INSTANCE.getExecutor());
    }

    private MemoryMetricMonitor(Sink<Integer> eventSink, Application application, ScheduledExecutorService executor) {
        this.started = new AtomicBoolean(false);
        this.application = application;
        this.eventSink = eventSink;
        this.executor = executor;
    }

    public final void start() {
        // getAndSet lets start take effect only once; any later call, from any thread, just logs a
        // warning.
        if (!this.started.getAndSet(true)) {
            this.lifecycleCallbacks = new ForegroundDetector(this.application, new BackgroundCallback(this), new ForegroundCallback(this));
            ForegroundDetector callbacks = this.lifecycleCallbacks;
            callbacks.application.registerActivityLifecycleCallbacks(callbacks);
        } else {
            Log.w("MemoryMetricMonitor", "Memory Monitor has already started. " + "This MemoryMetricMonitor.start() is ignored.");
        }

    }

    public final void notifyState(Integer state) {
        this.eventSink.accept(state);
    }

}
