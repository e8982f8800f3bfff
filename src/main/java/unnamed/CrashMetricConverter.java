/*
 * Wraps a CrashMetric in a new MetricEvent by setting only its crashMetric field.
 */
package unnamed;

final class CrashMetricConverter implements MetricConverter<CrashMetric> {
    public CrashMetricConverter() {
    }

    @Override
    public final MetricEvent convert(CrashMetric metric) {
        MetricEvent event = new MetricEvent();
        event.crashMetric = metric;
        return event;
    }
}
