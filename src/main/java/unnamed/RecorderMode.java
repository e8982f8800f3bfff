/*
 * Integer modes for MetricRecorder: SINGLE_PROC records synchronously, and any other value records
 * on the executor.
 */
package unnamed;

public final class RecorderMode {
    public static final int SINGLE_PROC = 1;
    public static final int MULTI_PROC = 2;
    private static final int[] MODES = new int[]{SINGLE_PROC, MULTI_PROC};

    protected RecorderMode() {
    }
}
