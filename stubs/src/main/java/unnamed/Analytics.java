// Stand-in for the Google Analytics client: the per-process analytics instance that makes trackers. Hits stay on the machine.
package unnamed;

import android.content.Context;

public final class Analytics {
  private static Analytics instance;
  public final Context appContext;

  private Analytics(Context appContext) {
    this.appContext = appContext;
  }

  public static synchronized Analytics getInstance(Context context) {
    if (instance == null) {
      instance = new Analytics(context.getApplicationContext());
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(this, trackingId);
  }
}
