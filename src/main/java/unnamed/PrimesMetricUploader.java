/*
 * Metric transport that serializes each metric event to bytes and sends it as one field of a new
 * event-log request, one request per event.
 */
package unnamed;

public final class PrimesMetricUploader implements Transport {
    private PrimesFlags primesFlags;

    public PrimesMetricUploader(PrimesFlags primesFlags) {
        this.primesFlags = primesFlags;
    }

    @Override
    public final void onMetric(MetricEvent metricEvent) {
        EventLogRequest metricSender = new EventLogRequest(this.primesFlags.application, 207, null);
        metricSender.addField("INSTORE_CONSUMER_PRIMES", Identifiable.toByteArray(metricEvent));
        metricSender.send();
    }
}
