// Stand-in for the Primes performance library: caps how many metrics a recorder takes in one second.
package unnamed;

import android.os.SystemClock;

/** MetricRecorder counts each record in count and restarts the window after a second. */
public final class RateLimiter {
  final Object lock = new Object();
  int count;
  long windowStart;
  private final int maxPerSecond;

  public RateLimiter(int maxPerSecond) {
    this.maxPerSecond = maxPerSecond;
    this.windowStart = SystemClock.elapsedRealtime();
  }

  public boolean isLimited() {
    synchronized (lock) {
      return SystemClock.elapsedRealtime() - windowStart <= 1000L && count >= maxPerSecond;
    }
  }
}
