/*
 * Holds the outcome of an instrument fetch. The list is always a fresh copy, and a null list
 * becomes an empty one, so readers never get null.
 */
package unnamed;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.List;

final class FetchResult {
    final Account account;
    final ArrayList<SettingsState> instruments;
    final int status;

    FetchResult(int i, List<SettingsState> list, Account account) {
        this.status = i;
        this.instruments = list == null ? new ArrayList<>() : new ArrayList<>(list);
        this.account = account;
    }
}
