/*
 * Lists the device's accounts of type "com.google" through AccountManager.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** The device's Google accounts, as AccountManager lists them. */
public final class AccountLookup {
  private final Context context;

  public AccountLookup(Context context) {
    // Keeps the application context, so holding this object doesn't keep an activity alive.
    this.context = context.getApplicationContext();
  }

  public Account[] getAccounts() {
    return AccountManager.get(context).getAccountsByType("com.google");
  }
}
