/*
 * Executor task that builds a MemoryMetric for one state code through ParcelReader and records it
 * under the stored label, which MemoryEventListener passes as null.
 */
package unnamed;

final class MemoryEventTask implements Runnable {
    private int eventId;
    private MemoryMetricService service;
    private String label;

    MemoryEventTask(MemoryMetricService service, int eventId, String label) {
        this.service = service;
        this.eventId = eventId;
        this.label = label;
    }

    @Override
    public final void run() {
        MemoryMetric memoryMetric = ParcelReader.createMemoryMetric(this.eventId);
        service.recorder.record(label, memoryMetric);
    }
}
