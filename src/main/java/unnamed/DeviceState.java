/*
 * Supplies the enabled flag and status code that MetricRecorder reads once, in its constructor.
 */
package unnamed;

public interface DeviceState {
    boolean isEnabled();

    int getStatusCode();
}
