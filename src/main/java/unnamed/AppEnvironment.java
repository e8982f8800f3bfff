/*
 * Holds process-wide helpers: a lazily created singleton carrying a main-thread Handler and a
 * request-code counter, plus static lookups of the calling package's accounts, package info and
 * application info. The counter is shared by every ProximityUserErrorBuilder, which takes each
 * PendingIntent request code from it.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppEnvironment {
    private static AppEnvironment instance;
    public final Handler mainHandler;
    /**
     * Starts at a random value, so request codes differ between process runs; incrementAndGet
     * wraps from Integer.MAX_VALUE to Integer.MIN_VALUE rather than failing.
     */
    public final AtomicInteger requestCodeGenerator;

    public static AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    protected AppEnvironment() {
        // The Handler is bound to the main looper, so anything posted to it runs on the UI thread
        // whichever thread created the singleton.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requestCodeGenerator = new AtomicInteger(new Random().nextInt());
    }

    public static boolean hasAccount(Context context, String accountName) {
        // Uses String.equals, so the name match is case-sensitive; an empty account array yields
        // false.
        Account[] accounts = ParcelReader.getAccountLookup(context).getAccounts();
        for (Account account : accounts) {
            if (account.name.equals(accountName)) {
                return true;
            }
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            String valueOf = String.valueOf(e);
            // A missing own package turns into an unchecked exception whose message is the fixed
            // prefix plus the original exception's text; the builder capacity only sizes the
            // buffer.
            throw new RuntimeException(new StringBuilder(String.valueOf(valueOf).length() + 28).append("Could not get package name: ").append(valueOf).toString());
        }
    }

    public final Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getPackageInfo, this wraps the original exception as the cause instead of
            // folding it into a message.
            throw new RuntimeException(e);
        }
    }
}
