/*
 * Process-wide singleton that wires the memory pipeline: the monitor's state codes go to a
 * MemoryEventListener, which records metrics through a MULTI_PROC recorder whose recordEvent runs
 * on the executor.
 */
package unnamed;

import android.app.Application;

final class MemoryMetricService {
    private static MemoryMetricService instance;
    final MemoryMetricMonitor monitor;
    final MetricRecorder<MemoryMetric> recorder;
    private final MemoryInfoProvider memoryInfoProvider;

    /**
     * The arguments matter only on the first call. The monitor receives lifecycle events only
     * after its start() is called.
     */
    static synchronized MemoryMetricService getInstance(Transport transport, Application application, DeviceState deviceState) {
        if (instance == null) {
            instance = new MemoryMetricService(transport, application, deviceState);
        }
        return instance;
    }

    private MemoryMetricService(Transport transport, Application application, DeviceState deviceState) {
        Preconditions.checkNotNull(transport);
        Preconditions.checkNotNull(application);
        this.memoryInfoProvider = new MemoryInfoProvider();
        this.recorder = new SingleProcRecorder(transport, new MemoryMetricConverter(), deviceState, RecorderMode.MULTI_PROC);
        this.monitor = new MemoryMetricMonitor(new MemoryEventListener(this), application);
    }
}
