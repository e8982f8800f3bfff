/*
 * Fetches offline notifications from an appliance. The request is a small JSON object naming the
 * offline notification id. The response is a JSON array, and each entry carries a Base64 iv and a
 * Base64 encryptedNotification. Each entry is decrypted with OfflineCrypter, parsed into a
 * ConsumerEventNotification and passed to ConsumerNotificationManager under the account captured
 * at construction; a bad entry is logged and skipped without stopping the rest.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.charset.Charset;

import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineNotificationConnectionStrategy extends OfflineConsumerRequestStrategy {
  private static final Charset charset = Charset.forName("UTF-8");
  private final OfflineCrypter decryptor;
  private final ConsumerNotificationManager notificationManager;
  /**
   * The account name is read once in the constructor, and every notification from later responses
   * is attributed to it.
   */
  private final String ownerId;

  public OfflineNotificationConnectionStrategy(Context context, ConsumerNotificationManager notificationManager,
      OfflineCrypter decryptor, ConsumerManager consumerManager) {
    super(context, consumerManager);
    this.notificationManager = notificationManager;
    this.decryptor = decryptor;
    ownerId = consumerManager.getAccountName();
  }

  @Override
  public final byte[] buildRequest() {
    byte[] request = null;
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("type", "requestNotifications");
      // With org.json, putting a null id removes the key, so a missing id yields a request that
      // carries only the type.
      jSONObject.put("offlineNotificationId",
          settings.getOfflineNotificationId());
      request = jSONObject.toString().getBytes(charset);
    } catch (JSONException e) {
      InstoreLogger.logErrorWithError("OfflineNotificationConnectionStrategy", "Unable to create offline notifications request", e);
    }
    return request;
  }

  @Override
  public final void onError() {
    InstoreLogger.logError("OfflineNotificationConnectionStrategy",
        "Error connection to appliance for notifications.");
  }

  @Override
  public final void onResponse(byte[] bytes) {
    // A null body, or one that is not a JSON array, is ignored without logging.
    if (bytes == null) {
      return;
    }
    JSONArray notificationsJSON;
    try {
      notificationsJSON = new JSONArray(new String(bytes, charset));
      InstoreLogger.logInfo("OfflineNotificationConnectionStrategy", notificationsJSON.toString());
    } catch (JSONException unused) {
      return;
    }
    int i = 0;
    // Every path through the body, including both catches, advances i exactly once, so one bad
    // entry cannot stall or end the loop.
    while (i < notificationsJSON.length()) {
      try {
        JSONObject notificationJSON = notificationsJSON.getJSONObject(i);
        if (!notificationJSON.has("iv")) {
          InstoreLogger.logError("OfflineNotificationConnectionStrategy", "Found notification without iv");
        } else if (!notificationJSON.has("encryptedNotification")) {
          InstoreLogger.logError("OfflineNotificationConnectionStrategy", "Found notification without payload");
        } else {
          String iv = notificationJSON.getString("iv");
          String encryptedNotification = notificationJSON.getString("encryptedNotification");
          // Base64.decode throws IllegalArgumentException on malformed input, which the outer
          // catch logs.
          IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(iv, 0));
          byte[] decryptedNotification = decryptor.decrypt(Base64.decode(encryptedNotification, 0), ivParameterSpec);
          // A null result means decryption failed.
          if (decryptedNotification == null) {
            InstoreLogger.logError("OfflineNotificationConnectionStrategy", "Failed to decrypt notification");
          } else {
            try {
              ConsumerEventNotification offlineNotification = ParcelReader.parse(decryptedNotification, ConsumerEventNotification.class);
              notificationManager.handleNotification(offlineNotification, ownerId);
            } catch (DeserializationException e) {
              InstoreLogger.logErrorWithError("OfflineNotificationConnectionStrategy", "Invalid notification found", e);
            }
          }
        }
        i++;
      } catch (JSONException e2) {
        InstoreLogger.logErrorWithError("OfflineNotificationConnectionStrategy", "Error notificationsJSON", e2);
        i++;
      } catch (IllegalArgumentException e3) {
        InstoreLogger.logErrorWithError("OfflineNotificationConnectionStrategy", "Invalid Base64 in notification", e3);
        i++;
      }
    }
  }

  @Override
  public final void onStart() {
    InstoreLogger.logInfo("OfflineNotificationConnectionStrategy", "Starting fetching offline notifications");
  }

  /**
   * Requires offline mode from the base class and a stored notification id; a missing id is logged
   * as an error.
   */
  @Override
  public final boolean isAvailable() {
    boolean enabled = false;
    if (isOfflineEnabled()) {
      if (settings.getOfflineNotificationId() == null) {
        InstoreLogger.logError("OfflineNotificationConnectionStrategy", "Missing offline notification ID. Disable offline notifications");
      } else {
        enabled = true;
      }
    }
    return enabled;
  }
}
