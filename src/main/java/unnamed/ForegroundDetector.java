/*
 * Watches activity lifecycle events to tell when the app's process moves between foreground and
 * background, and calls ForegroundCallback or BackgroundCallback only when the appVisible flag
 * actually flips. Each activity start or stop re-queries the running processes, except across a
 * screen rotation. A stop that sees a new orientation sets configChanging and skips the check, and
 * the start that follows clears the flag without checking, so the rotation's stop/start pair
 * causes no transition.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.List;

public final class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    private volatile boolean appVisible = false;
    private volatile boolean configChanging = false;
    /**
     * Last seen configuration orientation; it is read at construction when the application and its
     * resources exist.
     */
    private int orientation = 0;
    private final BackgroundCallback backgroundListener;
    private final ForegroundCallback foregroundListener;
    final Application application;

    public ForegroundDetector(Application application, BackgroundCallback backgroundListener, ForegroundCallback foregroundListener) {
        this.backgroundListener = backgroundListener;
        this.foregroundListener = foregroundListener;
        this.application = application;
        if (application != null && application.getResources() != null) {
            this.orientation = application.getResources().getConfiguration().orientation;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!this.configChanging) {
            checkAppVisibility(activity);
        } else {
            // The stop already stored the new orientation, so this normally returns false and
            // closes the rotation window; a second change keeps it open.
            this.configChanging = this.checkOrientationChanged();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Must run before the visibility check, so a stop caused by rotation is not reported as
        // going to the background.
        this.configChanging = this.checkOrientationChanged();
        if (!this.configChanging) {
            checkAppVisibility(activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * Updates the stored orientation as a side effect, so each change is reported only once.
     */
    private boolean checkOrientationChanged() {
        boolean orientationChanged = false;
        int newOrientation = this.application.getResources().getConfiguration().orientation;
        if (this.orientation != newOrientation) {
            orientationChanged = true;
            this.orientation = newOrientation;
        }
        return orientationChanged;
    }

    private void checkAppVisibility(Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A process counts if its name contains the package name, so subprocesses match too;
        // importance 100 is IMPORTANCE_FOREGROUND. The loop stops at the first foreground match,
        // so the result is true if any matching process passes, and false for a null list.
        boolean foregroundProcess = false;
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.contains(applicationContext.getPackageName())) {
                    foregroundProcess = appProcess.importance == 100;
                    // Before API 23 a foreground process may still have the screen off
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            foregroundProcess &= pm.isInteractive();
                        } else {
                            foregroundProcess &= pm.isScreenOn();
                        }
                    }

                    if (foregroundProcess) {
                        break;
                    }
                }
            }
        }

        // appVisible starts false, so the first foreground check fires onForeground; repeated
        // checks with the same result fire nothing.
        if (foregroundProcess) {
            if (!this.appVisible) {
                this.appVisible = true;
                if (this.foregroundListener != null) {
                    this.foregroundListener.onForeground();
                }
            }
        } else if (this.appVisible) {
            this.appVisible = false;
            if (this.backgroundListener != null) {
                this.backgroundListener.onBackground();
            }
        }
    }
}
