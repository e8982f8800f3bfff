// Stand-in for the Primes performance library: the builder of the monitor configuration.
package unnamed;

public final class MonitorConfigBuilder {
  public MemoryReportingBase memoryConfig;
  public Object cpuConfig;
  public CrashReportingBase crashConfig;
  public NetworkReportingBase networkConfig;
  public Object timerConfig;
  public Object sessionConfig;

  MonitorConfigBuilder() {
  }
}
