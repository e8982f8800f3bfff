/*
 * Turns one metric of type T into a MetricEvent for SingleProcRecorder to send.
 */
package unnamed;

interface MetricConverter<T extends Identifiable> {
    MetricEvent convert(T metric);
}
