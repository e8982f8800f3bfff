package unnamed;

public final class PrimesMetricUploader implements Transport {
    private PrimesFlags primesFlags;

    public PrimesMetricUploader(PrimesFlags primesFlags) {
        this.primesFlags = primesFlags;
    }

    @Override
    public final void onMetric(MetricEvent metricEvent) {
        // A new sender is built for each metric; the payload is the serialized event bytes.
        MetricSender metricSender = new MetricSender(this.primesFlags.application, 207, null);
        metricSender.addPayload("INSTORE_CONSUMER_PRIMES", Identifiable.toByteArray(metricEvent));
        metricSender.send();
    }
}
