// Stand-in for the Primes performance library: the crash reporting configuration.
package unnamed;

public abstract class CrashReportingBase {
  public abstract boolean isEnabled();
}
