/*
 * Wraps a MemoryMetric in a new MetricEvent by setting only its memoryMetric field.
 */
package unnamed;

final class MemoryMetricConverter implements MetricConverter<MemoryMetric> {
    public MemoryMetricConverter() {
    }

    @Override
    public final MetricEvent convert(MemoryMetric metric) {
        MetricEvent event =  new MetricEvent();
        event.memoryMetric = metric;
        return event;
    }
}
