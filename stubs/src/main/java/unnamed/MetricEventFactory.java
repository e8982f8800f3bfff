// Stand-in for the Primes performance library: completes a converted metric before it is sent.
package unnamed;

public final class MetricEventFactory {
  private MetricEventFactory() {
  }

  /** Stamps the time the metric was recorded. */
  public static MetricEvent build(MetricEvent event) {
    event.timestampMillis = System.currentTimeMillis();
    return event;
  }
}
