package unnamed;

import android.accounts.Account;

/**
 * Abstracts the details of getting valid accounts in order to simplify testing.
 */
public interface AccountSource {

    /**
     * @return The user's Google accounts for which credentials are needed.
     */
    Account[] getAccounts();

}
