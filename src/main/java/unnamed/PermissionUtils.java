/*
 * Answers permission checks against the application context held by a lazily created singleton.
 * Location counts as granted when either fine or coarse access is held, while the required set
 * lists only fine location.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PermissionUtils {
    private static PermissionUtils instance;
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
    private final Context context;

    public static PermissionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionUtils(context.getApplicationContext());
        }
        return instance;
    }

    private PermissionUtils(Context context) {
        this.context = context;
    }

    public final boolean isGranted(String permission) {
        // A check result of 0 counts as granted; any other value counts as denied.
        return ParcelReader.checkPermission(this.context, permission) == 0;
    }

    public final boolean hasLocationPermission() {
        return isGranted("android.permission.ACCESS_FINE_LOCATION") || isGranted("android.permission.ACCESS_COARSE_LOCATION");
    }

    public final boolean hasAllRequiredPermissions() {
        for (String p : REQUIRED_PERMISSIONS) {
            if (!isGranted(p)) {
                return false;
            }
        }
        return true;
    }

    public final SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is accessible only to this app.
        return this.context.getSharedPreferences("com.google.android.apps.instore.common.utils.PermissionUtils", 0);
    }
}
