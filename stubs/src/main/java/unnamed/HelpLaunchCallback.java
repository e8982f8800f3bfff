// Stand-in for the Play Services help launcher callback: hands the HELP intent to the help host once it is connected.
package unnamed;

import android.content.Intent;

/** Launches the help request of one activity. */
public final class HelpLaunchCallback implements Runnable {
  private final ActivityHolder holder;
  private final Intent intent;

  public HelpLaunchCallback(ActivityHolder holder, Intent intent) {
    this.holder = holder;
    this.intent = intent;
  }

  @Override
  public void run() {
    GoogleHelpClient.take(holder.client, intent);
  }
}
