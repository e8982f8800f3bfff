/*
 * Uncaught-exception handler that first records a CrashMetric with crashed set to true through the
 * crash service's recorder, then passes the thread and exception on to the handler it wraps.
 */
package unnamed;

import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private CrashMetricService service;

    public CrashHandler(CrashMetricService service, Thread.UncaughtExceptionHandler defaultHandler) {
        this.service = service;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // A recording error is logged and swallowed, so the finally block still hands the crash to
        // the wrapped handler whenever one was given.
        try {
            if (this.service.recorder != null) {
                CrashMetric metric = new CrashMetric();
                metric.crashed = true;
                this.service.recorder.record(metric);
            }
        } catch (Exception e) {
            Log.w("CrashMetricService", "Failed to record crash.", e);
        } finally {
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, ex);
            }

        }

    }
}
