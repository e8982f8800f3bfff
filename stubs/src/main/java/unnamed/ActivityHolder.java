// Stand-in for the Play Services help launcher: an activity with its help client.
package unnamed;

import android.app.Activity;

/** Launches help for one activity. */
public final class ActivityHolder {
  public final Activity activity;
  public final GoogleHelpClient client;

  public ActivityHolder(Activity activity) {
    this.activity = activity;
    this.client = new GoogleHelpClient(activity);
  }
}
