// Stand-in for the Primes performance library: the shared background executor of the metric recorders and monitors.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class Executors2 {
  public static final Executors2 INSTANCE = new Executors2();
  private ScheduledExecutorService executor;

  private Executors2() {
  }

  /** One daemon thread, made on first use, so metric work never keeps the process alive. */
  public synchronized ScheduledExecutorService getExecutor() {
    if (executor == null) {
      executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Primes");
        thread.setDaemon(true);
        return thread;
      });
    }
    return executor;
  }
}
