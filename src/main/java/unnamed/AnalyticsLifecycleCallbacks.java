/*
 * Passes the class of each resumed activity to AnalyticsHelper.trackScreen and ignores every other
 * lifecycle event.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Reports each activity that comes to the front as a screen through AnalyticsHelper. */
public final class AnalyticsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private final AnalyticsHelper analyticsHelper;

  public AnalyticsLifecycleCallbacks(AnalyticsHelper analyticsHelper) {
    this.analyticsHelper = analyticsHelper;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Resume fires every time an activity returns to the front, so going back to a screen reports
    // it again.
    analyticsHelper.trackScreen(activity.getClass());
  }

  /**
   * The remaining callbacks are required by the interface and do nothing.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}
