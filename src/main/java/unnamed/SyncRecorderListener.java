/*
 * Listener for SINGLE_PROC recorders: it casts the event to Identifiable and calls the recorder's
 * recordEvent directly, on the calling thread, before record returns.
 */
package unnamed;

final class SyncRecorderListener implements RecorderListener {

    private MetricRecorder recorder;

    SyncRecorderListener(MetricRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onRecord(String eventName, Object recordable) {
        Identifiable event = (Identifiable) recordable;
        this.recorder.recordEvent(eventName, event);
    }
}
