/*
 * Runnable that AsyncRecorderListener submits to an executor; when run, it passes the stored event
 * name and event to the listener's recorder's recordEvent on the executor thread.
 */
package unnamed;

final class AsyncRecordTask implements Runnable {
    private AsyncRecorderListener listener;
    private String eventName;
    private Identifiable event;

    AsyncRecordTask(AsyncRecorderListener listener, String eventName, Identifiable event) {
        this.listener = listener;
        this.eventName = eventName;
        this.event = event;
    }

    @Override
    public final void run() {
        listener.recorder.recordEvent(eventName, event);
    }
}
