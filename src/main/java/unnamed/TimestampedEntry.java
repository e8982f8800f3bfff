/*
 * Pairs a payload with its owning list and the elapsedRealtime at creation; the timestamp field is
 * non-final.
 */
package unnamed;

import android.os.SystemClock;

public final class TimestampedEntry {
    public final Object payload;
    public final TimestampedList owner;
    public long timestampMillis;

    public TimestampedEntry(TimestampedList owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
        this.timestampMillis = SystemClock.elapsedRealtime();
    }
}
