/*
 * Singleton that keeps the Context given on first use and opens a fixed-name SharedPreferences
 * file in mode 0 (private) on each getPreferences call; contexts passed on later calls are ignored
 * once the instance exists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public final class RecentTransactionPrefs {
    private static RecentTransactionPrefs instance;
    public final Context context;

    static {
        TimeUnit.MINUTES.toMillis(30L);
    }

    public static RecentTransactionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new RecentTransactionPrefs(context);
        }
        return instance;
    }

    private RecentTransactionPrefs(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("com.google.android.apps.instore.consumer.ui.checkin.RecentTransactionManager", 0);
    }
}
