/*
 * Ten-second timeout scheduled by BackgroundCallback: if ForegroundDetectionService.isRunning is
 * false when it runs, it reports state code 4 to the monitor; otherwise it does nothing.
 */
package unnamed;

import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;

final class BackgroundTimeout implements Runnable {

    private BackgroundCallback callback;

    BackgroundTimeout(BackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!ForegroundDetectionService.isRunning) {
            callback.monitor.notifyState(4);
        }

    }
}
