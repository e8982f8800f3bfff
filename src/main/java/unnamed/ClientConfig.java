package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/** Logging settings of the app: debuggable builds print every level to logcat, others INFO and up. */
public final class ClientConfig {
  public final int minLevel;

  private ClientConfig(int minLevel) {
    this.minLevel = minLevel;
  }

  public static ClientConfig getConfig(Context context) {
    boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    return new ClientConfig(debuggable ? Log.VERBOSE : Log.INFO);
  }
}
