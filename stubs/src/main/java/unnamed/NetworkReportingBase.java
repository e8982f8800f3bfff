// Stand-in for the Primes performance library: the network reporting configuration.
package unnamed;

public abstract class NetworkReportingBase {
  public abstract boolean isEnabled();
}
