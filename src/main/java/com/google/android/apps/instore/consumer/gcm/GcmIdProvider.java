package com.google.android.apps.instore.consumer.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;

import unnamed.AppEnvironment;
import unnamed.ConfigFlag;
import unnamed.GcmRegistrar;
import unnamed.InstanceIdClient;

/**
 * Helper class for handling registration with GCM.
 */
public final class GcmIdProvider {
  /**
   * Created lazily under the class lock in getInstance.
   */
  private static GcmIdProvider instance;

  /**
   * Read on every call, so changing this flag switches both the registration path and the ':'
   * replacement rule.
   */
  private static ConfigFlag<Boolean> useInstanceIdFlag
      = ConfigFlag.ofBoolean("instore.consumer..gcm.gcm_id_provider.use_instance_id", false);

  private static final ConfigFlag<String> gcmSendIdFlag =
      ConfigFlag.ofString("instore.consumer.gcm_send_id", "948411097317");

  /**
   * The context is application-level and therefore will persist for app lifetime.
   * It is OK to hold on to it.
   */
  private final Context context;
  private final InstanceIdClient instanceId;
  private final GcmRegistrar gcmRegistrar;

  /** Accesses the GcmIdProvider singleton. */
  public static synchronized GcmIdProvider getInstance(Context context) {
    if (instance == null) {
      // Only the application context is kept, so an activity passed in is never retained. Contexts
      // passed after the first call are ignored.
      Context appContext = context.getApplicationContext();
      instance = new GcmIdProvider(appContext, InstanceIdClient.getInstance(appContext),
          GcmRegistrar.getInstance(appContext));
    }
    return instance;
  }

  private GcmIdProvider(Context context, InstanceIdClient instanceId, GcmRegistrar gcmRegistrar) {
    this.context = context;
    this.instanceId = instanceId;
    this.gcmRegistrar = gcmRegistrar;
  }

  /** Gets and persists a registration id if we need to. Returns false iff the gcm request fails. */
  public boolean registerIfNeeded() {
    // Returns true without any request when a usable id is already stored.
    if (needsRegistration()) {
      try {
        register();
      } catch (IOException e) {
        InstoreLogger.logError("GcmIdProvider", "unable to get gcm id");
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true iff there is no usable app registration id.
   */
  public boolean needsRegistration() {
    String registrationId = getStoredRegistrationId();
    // With the flag off, a stored id containing ':' counts as unusable and is registered again.
    return TextUtils.isEmpty(registrationId)
        // Ids containing ':' are replaced unless instance ids are in use.
        || (!useInstanceIdFlag.get() && registrationId.contains(":"));
  }

  /** Gets the current cached app registration id. */
  public String getStoredRegistrationId() {
    SharedPreferences prefs = getPreferences();
    // A null result covers both a missing id and an id saved by another app version.
    String registrationId = prefs.getString("registrationId", null);
    if (TextUtils.isEmpty(registrationId)) {
      InstoreLogger.logInfo("GcmIdProvider", "No existing registration found.");
      return null;
    } else {
      // If no version is stored, the default MIN_VALUE is used, so the saved id is treated as
      // stale.
      int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
      AppEnvironment.getInstance();
      int currentVersion = AppEnvironment.getPackageInfo(context).versionCode;
      // An app update changes versionCode, so the next registerIfNeeded registers again.
      if (registeredVersion != currentVersion) {
        InstoreLogger.logInfo("GcmIdProvider", "App version changed.");
        return null;
      }
    }
    return registrationId;
  }

  /**
   * Registers with gcm and saves the resulting id.
   */
  public String register() throws IOException {
    String registrationId;
    if (useInstanceIdFlag.get()) {
      registrationId = instanceId.getToken(gcmSendIdFlag.get(),
          "GCM", null);
    } else {
      registrationId = gcmRegistrar.register(gcmSendIdFlag.get());
    }
    // Store the reg id.
    AppEnvironment.getInstance();
    int appVersion = AppEnvironment.getPackageInfo(context).versionCode;
    InstoreLogger.logInfo("GcmIdProvider", "Saving regId on app version "
        + appVersion);
    // The id and the app version are saved in one edit so they always stay paired. apply() writes
    // to disk in the background.
    getPreferences().edit()
                    .putString("registrationId", registrationId)
                    .putInt("appVersion", appVersion)
                    .apply();
    return registrationId;
  }

  private SharedPreferences getPreferences() {
    return context.getSharedPreferences(
        "com.google.android.apps.instore.consumer.gcm.GcmSharedPreferences", Context.MODE_PRIVATE);
  }
}
