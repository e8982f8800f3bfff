/*
 * Counts events over a window of whole seconds, one bucket per second in a ring, with a running
 * total in count.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class SlidingWindowCounter {
    public final int[] buckets;
    public int count = 0;
    public int index = 0;
    public long lastSecond = 0;

    SlidingWindowCounter(int bucketCount) {
        this.buckets = new int[bucketCount];
    }

    public final void advance() {
        long s = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());
        if (s != this.lastSecond) {
            // The gap is capped at the bucket count, so a long pause clears each bucket once; with
            // 60 buckets, a 3-second gap clears the next 3 and subtracts their counts.
            int gap = (int) Math.min(s - this.lastSecond, (long) this.buckets.length);
            for (int i = 0; i < gap; i++) {
                this.index++;
                this.index %= this.buckets.length;
                this.count -= this.buckets[this.index];
                this.buckets[this.index] = 0;
            }
            this.lastSecond = s;
        }
    }
}
