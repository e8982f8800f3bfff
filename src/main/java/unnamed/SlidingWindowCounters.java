/*
 * Holds two sliding-window counters, one with 60 one-second buckets and one with 600, in that
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SlidingWindowCounters {
    private static final int[] WINDOW_SECONDS = new int[]{60, 600};
    public final List<SlidingWindowCounter> counters = new ArrayList(WINDOW_SECONDS.length);

    public SlidingWindowCounters() {
        for (int s : WINDOW_SECONDS) {
            this.counters.add(new SlidingWindowCounter(s));
        }
    }
}
