// Stand-in for the Primes performance library: the memory reporting configuration.
package unnamed;

public abstract class MemoryReportingBase {
  public abstract boolean isEnabled();
}
