/*
 * Base recorder. record hands the event to a listener chosen by mode, which runs synchronously for
 * SINGLE_PROC and on the executor otherwise, and that listener ends in the subclass's recordEvent.
 * record then counts the call in a one-second rate window.
 */
package unnamed;

import android.os.SystemClock;

abstract class MetricRecorder<M extends Identifiable> {
    final RateLimiter rateLimiter;
    final RecorderListener<M> listener;
    final boolean enabled;

    protected abstract void recordEvent(String eventName, M event);

    public void record(M event) {
        this.record((String) null, event);
    }

    public void record(String eventName, M event) {
        this.listener.onRecord(eventName, event);
        RateLimiter limiter = this.rateLimiter;
        Object lock = limiter.lock;
        synchronized (lock) {
            // Example: with windowStart 5000 and count 3, a record at 5800 makes count 4; a record
            // at 6100, 1100 ms after the window start, resets count to 1 and windowStart to 6100.
            ++limiter.count;
            long now = SystemClock.elapsedRealtime();
            // Start a new counting window once a second has passed
            if (now - limiter.windowStart > 1000L) {
                limiter.count = 1;
                limiter.windowStart = now;
            }

        }
    }

    public boolean canRecord() {
        if (this.enabled && !this.rateLimiter.isLimited()) {
            return true;
        } else {
            return false;
        }
    }

    MetricRecorder(DeviceState status, int recorderMode) {
        this.rateLimiter = new RateLimiter(status.getStatusCode());
        if (RecorderMode.SINGLE_PROC == recorderMode) {
            this.listener = new SyncRecorderListener(this);
        } else {
            this.listener = new AsyncRecorderListener(this);
        }

        // Read only once, so later changes to the device state do not affect canRecord.
        this.enabled = status.isEnabled();
    }
}
