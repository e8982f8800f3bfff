// Stand-in for Google Play services' availability check: Play services count as installed and current on this machine.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class PlayServicesHelper {
  public static final PlayServicesHelper INSTANCE = new PlayServicesHelper();

  /** 0 when Play services can be used; this stand-in is always present. */
  public static int checkAvailability(Context context) {
    return 0;
  }

  /** Tells the user Play services cannot be used (code {@code errorCode}). */
  public static void showErrorDialog(Activity activity, int errorCode, int requestCode) {
    if (errorCode == 0 || activity.isFinishing()) {
      return;
    }
    new AlertDialog.Builder(activity)
        .setMessage("Google Play services is unavailable (" + errorCode + ")")
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
