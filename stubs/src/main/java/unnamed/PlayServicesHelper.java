// Stand-in for Google Play services' availability check: looks the Play services package up on the device.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayServicesHelper {
  public static final PlayServicesHelper INSTANCE = new PlayServicesHelper();

  /** 0 when Play services can be used, 1 when their package is missing, 3 when it is disabled. */
  public static int checkAvailability(Context context) {
    try {
      return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled ? 0 : 3;
    } catch (PackageManager.NameNotFoundException e) {
      return 1;
    }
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
