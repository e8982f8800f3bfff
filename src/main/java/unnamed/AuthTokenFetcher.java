/*
 * Fetches an OAuth token by handing the context, account and scope straight to
 * GoogleAuth.getToken, letting its exceptions pass to the caller.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Fetches authentication tokens.
 */
public class AuthTokenFetcher {
  AuthTokenFetcher() {
  }

  public String fetchToken(Context context, String accountName, String scope)
      throws IOException, GoogleAuthException {
    return GoogleAuth.getToken(context, accountName, scope);
  }
}
