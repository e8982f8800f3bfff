// Stand-in for the Primes performance library: a service that reports a metric of the process on demand.
package unnamed;

public interface MetricService {
  ProcessState getProcessState();

  MetricEvent getMetric();
}
