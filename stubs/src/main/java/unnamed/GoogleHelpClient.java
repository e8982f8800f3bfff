// Stand-in for the Play Services help client: takes the app's help requests, keeps them in memory and logs them.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.googlehelp.GoogleHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The help host of one activity. Requests it took are in {@link #requests}, newest last. */
public final class GoogleHelpClient {
  public static final List<GoogleHelp> requests = Collections.synchronizedList(new ArrayList<GoogleHelp>());

  final Context context;

  public GoogleHelpClient(Context context) {
    this.context = context;
  }

  /** Connects to the help host and runs the launch callback. */
  public static void start(GoogleHelpClient client, HelpLaunchCallback callback) {
    callback.run();
  }

  /** Takes the help request of a HELP intent. */
  static void take(GoogleHelpClient client, Intent intent) {
    intent.setExtrasClassLoader(GoogleHelp.class.getClassLoader());
    GoogleHelp help = intent.getParcelableExtra("EXTRA_GOOGLE_HELP");
    requests.add(help);
    Log.i("GoogleHelpClient", "help requested by " + client.context.getPackageName() + ": " + help
        + " extras=" + intent.getExtras());
  }
}
