/*
 * Process-wide singleton that owns the crash recorder CrashHandler uses. The recorder is built in
 * SINGLE_PROC mode, so a record call reaches the transport on the calling thread before it
 * returns.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashMetricService implements MetricService {
    private static CrashMetricService instance = null;
    public AtomicBoolean enabled;
    private final DeviceState deviceState;
    final MetricRecorder<CrashMetric> recorder;

    /**
     * The arguments are used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized CrashMetricService getInstance(Transport transport, DeviceState deviceState) {
        if (instance == null) {
            instance = new CrashMetricService(transport, deviceState);
        }

        return instance;
    }

    private CrashMetricService(Transport transport, DeviceState deviceState) {
        this.enabled = new AtomicBoolean(false);
        Preconditions.checkNotNull(transport);
        Preconditions.checkNotNull(deviceState);
        this.deviceState = deviceState;
        this.recorder = new SingleProcRecorder(transport, new CrashMetricConverter(), deviceState, RecorderMode.SINGLE_PROC);
    }

    @Override
    public final ProcessState getProcessState() {
        return ProcessState.FOREGROUND;
    }

    @Override
    public final MetricEvent getMetric() {
        MetricEvent event = null;
        if (this.deviceState.isEnabled()) {
            event = new MetricEvent();
            event.crashSettings = new CrashSettings();
            event.crashSettings.type = 2;
        }

        return event;
    }
}
