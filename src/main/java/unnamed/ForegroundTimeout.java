/*
 * Ten-second timeout scheduled by ForegroundCallback: if ForegroundDetectionService.isRunning is
 * true when it runs, it reports state code 5 to the monitor; otherwise it does nothing.
 */
package unnamed;

import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;

final class ForegroundTimeout implements Runnable {

    private ForegroundCallback callback;

    ForegroundTimeout(ForegroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (ForegroundDetectionService.isRunning) {
            callback.monitor.notifyState(5);
        }

    }
}
