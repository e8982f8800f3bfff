// Stand-in for Google Play services' People API: the device's Google accounts and their owners' names (user data "displayName"), read from the platform AccountManager.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.ArrayList;
import java.util.List;

public final class AccountServices {
  public static final ApiDefinition<AccountOptions> ACCOUNT_API = new ApiDefinition<>("AccountServices.ACCOUNT_API");
  public static final Accounts ACCOUNTS_API = new Accounts();

  private AccountServices() {}

  public static final class Accounts {
    /** The Google accounts on the device, in AccountManager's order, loaded off the calling thread. */
    public PendingResult<AccountsResult> loadAccounts(GoogleApiClient client, AccountsRequest request) {
      return new PendingResult<>(() -> {
        if (!client.isConnected()) {
          return () -> null;
        }
        List<AccountInfo> owners = new ArrayList<>();
        AccountManager accountManager = AccountManager.get(client.getContext());
        for (Account account : accountManager.getAccountsByType(GoogleAuth.GOOGLE_ACCOUNT_TYPE)) {
          owners.add(new Owner(account.name, accountManager.getUserData(account, "displayName")));
        }
        AccountBuffer<AccountInfo> buffer = new AccountBuffer<>(owners);
        return () -> buffer;
      });
    }
  }

  /** An account as the platform knows it: a name and the owner's name, if the device holds one. */
  private static final class Owner implements AccountInfo {
    private final String email;
    private final String name;

    Owner(String email, String name) {
      this.email = email;
      this.name = name;
    }

    @Override
    public String getEmail() {
      return email;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public String toString() {
      return email;
    }
  }
}
