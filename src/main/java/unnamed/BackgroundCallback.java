/*
 * Handles the app going to the background: it reports state code 2 to the monitor's sink at once,
 * then replaces any pending timeout with a BackgroundTimeout due ten seconds later.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class BackgroundCallback {
    final MemoryMetricMonitor monitor;

    public void onBackground() {
        this.monitor.notifyState(2);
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

        // Both futures were cleared above, so a foreground event within ten seconds cancels this
        // timeout before it runs.
        this.monitor.backgroundFuture = this.monitor.executor.schedule(new BackgroundTimeout(this), 10L, TimeUnit.SECONDS);
    }

    BackgroundCallback(MemoryMetricMonitor monitor) {
        this.monitor = monitor;
    }

}
