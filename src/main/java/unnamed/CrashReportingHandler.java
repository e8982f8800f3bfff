/*
 * Wraps the previous uncaught-exception handler: it logs the throwable, records a CRASH event,
 * then hands the exception on.
 */
package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.ConsumerClientApplication;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    private ConsumerClientApplication app;
    private Thread.UncaughtExceptionHandler originalExceptionHandler;

    public CrashReportingHandler(ConsumerClientApplication consumerClientApplication, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = consumerClientApplication;
        this.originalExceptionHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        InstoreLogger.logErrorWithError("ConsumerClientApplication", "Uncaught Exception.", ex);
        NpsManager.getInstance(this.app).recordEvent("CRASH");
        // Delegating last lets logging and event recording happen before the previous handler
        // runs; that handler must not be null.
        this.originalExceptionHandler.uncaughtException(thread, ex);
    }
}
