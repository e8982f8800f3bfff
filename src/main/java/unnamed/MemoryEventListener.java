/*
 * Sink that the memory monitor pushes state codes into. When the recorder allows recording, it
 * submits a MemoryEventTask for the code to the shared executor; otherwise the code is dropped.
 */
package unnamed;

final class MemoryEventListener implements Sink<Integer> {
    private MemoryMetricService service;

    MemoryEventListener(MemoryMetricService service) {
        this.service = service;
    }

    @Override
    public final void accept(Integer value) {
        int eventId = value;
        if (this.service.recorder.canRecord()) {
            Executors2.INSTANCE.getExecutor().submit(new MemoryEventTask(this.service, eventId, null));
        }

    }
}
