/*
 * Holds an immutable set of backoff values, namely a starting delay, a maximum delay and a growth
 * multiplier; DEFAULT is 3000 ms, 600000 ms and 2.0.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class BackoffPolicy {
    public static final BackoffPolicy DEFAULT = new BackoffPolicy(TimeUnit.SECONDS.toMillis(3), TimeUnit.MINUTES.toMillis(10), 2.0f);
    public final long initialDelayMillis;
    public final long maxDelayMillis;
    public final float multiplier;

    public BackoffPolicy(long initialDelayMillis, long maxDelayMillis, float multiplier) {
        this.initialDelayMillis = initialDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
        this.multiplier = multiplier;
    }
}
