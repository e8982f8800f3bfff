// Stand-in for Play Services cloud messaging (GCM): registers the app for pushes and delivers pushes to it.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Hands out one registration id per sender, kept in this stand-in's own preferences, and delivers
 * a push ({@link #deliver}) to the app's c2dm RECEIVE receiver as the intent it reads.
 */
public final class GcmRegistrar {
  public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  private static GcmRegistrar instance;

  public final Context context;

  private GcmRegistrar(Context context) {
    this.context = context;
  }

  public static synchronized GcmRegistrar getInstance(Context context) {
    if (instance == null) {
      instance = new GcmRegistrar(context.getApplicationContext());
    }
    return instance;
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("gms.gcm.registrations", Context.MODE_PRIVATE);
  }

  /** The app's registration id for the sender, made on the first call. */
  public String register(String senderId) throws IOException {
    if (senderId == null || senderId.isEmpty()) {
      throw new IOException("INVALID_SENDER");
    }
    synchronized (GcmRegistrar.class) {
      String id = prefs(context).getString(senderId, null);
      if (id == null) {
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        id = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        prefs(context).edit().putString(senderId, id).commit();
      }
      return id;
    }
  }

  /**
   * Sends a push from the sender to the app, if the app registered with it (here or through its
   * instance id): the extras (e.g. "data") come in a RECEIVE broadcast with "from" = the sender.
   * Returns whether it was sent.
   */
  public static boolean deliver(Context context, String senderId, Bundle extras) {
    if (prefs(context).getString(senderId, null) == null && !InstanceIdClient.hasToken(context, senderId)) {
      Log.w("GcmRegistrar", "not registered with sender " + senderId + ", push dropped");
      return false;
    }
    Intent push = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
    push.putExtras(extras);
    push.putExtra("from", senderId);
    context.sendBroadcast(push);
    return true;
  }
}
