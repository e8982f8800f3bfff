/*
 * Recorder that converts each event with its MetricConverter, passes the result through
 * MetricEventFactory.build and hands the built event to the transport.
 */
package unnamed;

import android.util.Log;

final class SingleProcRecorder<M extends Identifiable> extends MetricRecorder<M> {
    private final Transport transport;
    private final MetricConverter<M> converter;

    SingleProcRecorder(Transport transport, MetricConverter<M> converter, DeviceState deviceState, int recorderMode) {
        super(deviceState, recorderMode);
        this.transport = transport;
        this.converter = converter;
    }

    @Override
    protected final void recordEvent(String eventName, M event) {
        // A null event is only logged, with its event name or "null", and is never sent.
        if (event == null) {
            String name = String.valueOf(eventName);
            Log.w("SingleProcRecorder", name.length() != 0 ? "metric is null, skipping recorded metric for event: ".concat(name) : new String("metric is null, skipping recorded metric for event: "));
        } else {
            MetricEvent metric = MetricEventFactory.build(converter.convert(event));
            // A null name leaves whatever eventName the built event already has.
            if (eventName != null) {
                metric.eventName = eventName;
            }
            transport.onMetric(metric);
        }
    }
}
