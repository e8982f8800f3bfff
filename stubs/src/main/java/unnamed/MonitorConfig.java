// Stand-in for the Primes performance library: which metrics are monitored, and at what rate.
package unnamed;

/**
 * The cpu, timer and session settings are kept as given; only memory, crash and network reporting
 * exist here. As DeviceState it gates the recorders: enabled while any reporting is on.
 */
public final class MonitorConfig implements DeviceState {
  /** The most metrics one recorder takes per second. */
  private static final int MAX_METRICS_PER_SECOND = 10;
  final MemoryReportingBase memoryConfig;
  final Object cpuConfig;
  final CrashReportingBase crashConfig;
  final NetworkReportingBase networkConfig;
  final Object timerConfig;
  final Object sessionConfig;

  public MonitorConfig(MemoryReportingBase memoryConfig, Object cpuConfig, CrashReportingBase crashConfig,
      NetworkReportingBase networkConfig, Object timerConfig, Object sessionConfig) {
    this.memoryConfig = memoryConfig;
    this.cpuConfig = cpuConfig;
    this.crashConfig = crashConfig;
    this.networkConfig = networkConfig;
    this.timerConfig = timerConfig;
    this.sessionConfig = sessionConfig;
  }

  public static MonitorConfigBuilder newBuilder() {
    return new MonitorConfigBuilder();
  }

  @Override
  public boolean isEnabled() {
    return (memoryConfig != null && memoryConfig.isEnabled()) || (crashConfig != null && crashConfig.isEnabled())
        || (networkConfig != null && networkConfig.isEnabled());
  }

  /** The recorders' rate: RateLimiter takes it as the most metrics per second. */
  @Override
  public int getStatusCode() {
    return MAX_METRICS_PER_SECOND;
  }
}
