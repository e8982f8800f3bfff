/*
 * Callback that MetricRecorder.record invokes first; it decides whether recordEvent runs
 * synchronously or on an executor.
 */
package unnamed;

interface RecorderListener<M> {
    void onRecord(String eventName, M event);
}
