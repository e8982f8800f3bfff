/*
 * Handles the app coming to the foreground: it reports state code 3 to the monitor's sink at once,
 * then replaces any pending timeout with a ForegroundTimeout due ten seconds later.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class ForegroundCallback {
    final MemoryMetricMonitor monitor;

    public void onForeground() {
        this.monitor.notifyState(3);
        // cancel(false) stops a timeout that has not started yet but lets one that is already
        // running finish.
        if (this.monitor.foregroundFuture != null) {
            this.monitor.foregroundFuture.cancel(false);
            this.monitor.foregroundFuture = null;
        }

        if (this.monitor.backgroundFuture != null) {
            this.monitor.backgroundFuture.cancel(false);
            this.monitor.backgroundFuture = null;
        }

        // Both futures were cleared above, so a background event within ten seconds cancels this
        // timeout before it runs.
        this.monitor.foregroundFuture = this.monitor.executor.schedule(new ForegroundTimeout(this), 10L, TimeUnit.SECONDS);
    }

    ForegroundCallback(MemoryMetricMonitor monitor) {
        this.monitor = monitor;
    }
}
