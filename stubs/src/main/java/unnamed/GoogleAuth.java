// Stand-in for Google Play services' GoogleAuthUtil: OAuth tokens and Google accounts from the platform AccountManager.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.io.IOException;

public final class GoogleAuth {
  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  private GoogleAuth() {}

  /** A token for {@code scope} on the Google account {@code accountName}. */
  public static String getToken(Context context, String accountName, String scope)
      throws IOException, GoogleAuthException {
    if (!hasAccount(context, accountName)) {
      throw new GoogleAuthException("BadUsername");
    }
    Account account = new Account(accountName, GOOGLE_ACCOUNT_TYPE);
    String token;
    try {
      // GoogleAuthUtil gets tokens from Google Play services, but this stub asks the platform
      // AccountManager. With notifyAuthFailure true, a token that still needs the user's consent
      // comes back null with a system notification instead of a prompt.
      token = AccountManager.get(context).blockingGetAuthToken(account, scope, true);
    } catch (OperationCanceledException e) {
      throw new GoogleAuthException("Canceled", e);
    } catch (AuthenticatorException e) {
      throw new GoogleAuthException("ServiceUnavailable", e);
    }
    if (token == null) {
      // The user has not granted the scope yet: the intent asks for consent.
      throw new UserRecoverableAuthException("NeedPermission",
          new Intent("android.accounts.action.GRANT_CREDENTIALS")
              .putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName)
              .putExtra(AccountManager.KEY_AUTH_TOKEN_LABEL, scope));
    }
    return token;
  }

  public static void invalidateToken(Context context, String token) {
    AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
  }

  public static Account[] getAccounts(Context context, String accountType)
      throws RemoteException, AuthException, NetworkException {
    return AccountManager.get(context).getAccountsByType(accountType);
  }

  public static boolean hasAccount(Context context, String accountName) {
    for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
      if (account.name.equals(accountName)) {
        return true;
      }
    }
    return false;
  }
}
