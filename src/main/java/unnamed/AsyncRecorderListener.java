/*
 * Listener for recorders not in SINGLE_PROC mode: onRecord casts the event to Identifiable and
 * submits an AsyncRecordTask to the shared executor, so it returns before recordEvent runs.
 */
package unnamed;

final class AsyncRecorderListener implements RecorderListener {

    final MetricRecorder recorder;

    AsyncRecorderListener(MetricRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onRecord(String eventName, Object recordable) {
        Identifiable event = (Identifiable) recordable;
        Executors2.INSTANCE.getExecutor().submit(new AsyncRecordTask(this, eventName, event));
    }
}
