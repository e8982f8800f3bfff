// Stand-in for the Primes performance library: where recorded metrics go.
package unnamed;

public interface Transport {
  void onMetric(MetricEvent metricEvent);
}
