// Stand-in for the Primes performance library: the process-wide monitor holding the metric transport and configuration.
package unnamed;

import android.app.Application;

public final class PerformanceMonitor {
  /** Set by start; null before. */
  public static volatile PerformanceMonitor instance;
  public final Transport transport;
  public final MonitorConfig config;
  private final Application application;
  private boolean active;

  private PerformanceMonitor(Transport transport, Application application, MonitorConfig config) {
    this.transport = transport;
    this.application = application;
    this.config = config;
  }

  /** The first call sets the monitor up; later calls are ignored. */
  public static synchronized void start(Transport transport, Application application, MonitorConfig config) {
    if (instance == null) {
      instance = new PerformanceMonitor(transport, application, config);
    }
  }

  /** Starts monitoring: memory metrics are recorded while memory reporting is on. */
  public static synchronized void activate() {
    PerformanceMonitor monitor = instance;
    if (monitor == null || monitor.active) {
      return;
    }
    monitor.active = true;
    if (monitor.config.memoryConfig != null && monitor.config.memoryConfig.isEnabled()) {
      MemoryMetricService.getInstance(monitor.transport, monitor.application, monitor.config).monitor.start();
    }
  }

  public static synchronized boolean isEnabled() {
    return instance != null && instance.active;
  }
}
