// Stand-in for the Play Services instance id: the app's instance id and the tokens issued for it.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

/** Tokens are "instanceId:secret", one per authorized entity and scope, kept in this stand-in's preferences. */
public final class InstanceIdClient {
  private static InstanceIdClient instance;
  private final SharedPreferences prefs;

  private InstanceIdClient(Context context) {
    prefs = context.getSharedPreferences("gms.iid.tokens", Context.MODE_PRIVATE);
  }

  public static synchronized InstanceIdClient getInstance(Context context) {
    if (instance == null) {
      instance = new InstanceIdClient(context.getApplicationContext());
    }
    return instance;
  }

  /** Whether a token was issued for the entity (for any scope). */
  static boolean hasToken(Context context, String authorizedEntity) {
    for (String key : context.getSharedPreferences("gms.iid.tokens", Context.MODE_PRIVATE).getAll().keySet()) {
      if (key.startsWith("token|" + authorizedEntity + "|")) {
        return true;
      }
    }
    return false;
  }

  private static String random(int bytes) {
    byte[] b = new byte[bytes];
    new SecureRandom().nextBytes(b);
    return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
    if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
      throw new IOException("INVALID_PARAMETERS");
    }
    String id = prefs.getString("id", null);
    if (id == null) {
      id = random(8);
      prefs.edit().putString("id", id).commit();
    }
    String key = "token|" + authorizedEntity + "|" + scope;
    String token = prefs.getString(key, null);
    if (token == null) {
      token = id + ":" + random(24);
      prefs.edit().putString(key, token).commit();
    }
    return token;
  }
}
