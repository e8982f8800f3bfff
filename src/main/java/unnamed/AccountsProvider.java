/*
 * Supplies the device's accounts of type "com.google" through GoogleAuth.getAccounts, turning a
 * RemoteException, AuthException or NetworkException into a logged warning and an empty array, so
 * getAccounts never throws those and callers must cope with a zero-length result.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.apps.instore.common.InstoreLogger;

/**
 * Returns the device's Google accounts.
 */
public final class AccountsProvider implements AccountSource {
    private final Context context;

    public AccountsProvider(final Context context) {
        this.context = context;
    }

    private Account[] getAccountsByType(final String accountType) {
        final Account[] result;
        try {
            result = GoogleAuth.getAccounts(context, accountType);
        } catch (final RemoteException | AuthException | NetworkException ex) {
            InstoreLogger.logWarningWithError("AccountMangerWrapper", "Unable to get accounts", ex);
            // A failure yields an empty array rather than null, so callers can loop over the
            // result without a null check.
            return new Account[0];
        }
        return result;
    }

    @Override
    public final Account[] getAccounts() {
        return getAccountsByType("com.google");
    }
}
