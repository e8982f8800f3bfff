/*
 * Reads check-in suppression entries kept in SharedPreferences, one per "merchantId_storeId" key,
 * each holding an elapsedRealtime time. An entry counts as active only within the suppression
 * timeout, which comes from a config flag and defaults to five minutes. Expired entries are
 * deleted as they are read. isSuppressed checks a single key. isSuppressedFor scans every key,
 * resolves each to a store record through StoreDirectoryManager, and matches the beacon id against
 * that store's beacons.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CheckinSuppressionManager {
  private static ConfigFlag<Long> SUPPRESSION_TIMEOUT = ConfigFlag.of("instore.consumer.user.CheckinSuppressionManager.suppressionTimeout", Long.valueOf(TimeUnit.MINUTES.toMillis(5)));
  private static CheckinSuppressionManager instance = null;
  private final AppEnvironment config;
  public final SharedPreferences prefs;
  private final StoreDirectoryManager identityStore;

  /**
   * Builds a new manager on each call, over the private (mode 0) preferences file named
   * CheckinSuppressionManager.
   */
  public static CheckinSuppressionManager getInstance(Context context) {
    return new CheckinSuppressionManager(AppEnvironment.getInstance(), context.getSharedPreferences("CheckinSuppressionManager", 0), StoreDirectoryManager.getInstance(context));
  }

  private CheckinSuppressionManager(AppEnvironment config, SharedPreferences prefs, StoreDirectoryManager identityStore) {
    this.config = config;
    this.prefs = prefs;
    this.identityStore = identityStore;
  }

  /**
   * An expired entry is removed (asynchronously, via apply) and reported as not suppressed, so the
   * next call sees it as absent.
   */
  public final boolean isSuppressed(String key) {
    if (!this.prefs.contains(key)) {
      return false;
    }
    if (isRecent(key)) {
      return true;
    }
    this.prefs.edit().remove(key).apply();
    return false;
  }

  /**
   * Whether the key's time lies within SUPPRESSION_TIMEOUT. A time ahead of now, stored before a
   * reboot, does not.
   */
  private boolean isRecent(String key) {
    long elapsed = SystemClock.elapsedRealtime() - this.prefs.getLong(key, 0);
    // Example with the 300000 ms default: a stored value of 1000 read at 200000 gives 199000, so
    // the key is recent. Read at 400000 it gives 399000, so it is not.
    return elapsed >= 0 && elapsed < SUPPRESSION_TIMEOUT.get().longValue();
  }

  /**
   * Stops at the first recent key whose store holds the beacon. Expired keys are gathered only up
   * to that point and deleted in one edit, and keys after it are not visited.
   */
  public final boolean isSuppressedFor(BeaconInfo beaconInfo) {
    CheckinRequestData keys;
    boolean found;
    List<String> keysToRemove = new ArrayList<>();
    for (String prefsKey : this.prefs.getAll().keySet()) {
      // Keys have the form "merchantId_storeId", so part 0 is the merchant id and part 1 the
      // store id. A key without "_" throws here.
      String[] keyParts = prefsKey.split("_");
      // The lookup takes the store id first and the merchant id second. It runs even for keys that
      // are about to be dropped as expired.
      keys = this.identityStore.findStoreByKeys(keyParts[1], keyParts[0]);
      if (!isRecent(prefsKey)) {
        keysToRemove.add(prefsKey);
      } else if (keys != null && containsBeacon(keys.beacons, beaconInfo.beaconId)) {
        found = true;
        removeKeys(keysToRemove);
        return found;
      }
    }
    found = false;
    removeKeys(keysToRemove);
    return found;
  }

  /**
   * A null beacon array gives false. TextUtils.equals counts two nulls as equal.
   */
  private static boolean containsBeacon(BeaconEntry[] beacons, String beaconId) {
    if (beacons != null) {
      for (BeaconEntry beacon : beacons) {
        if (TextUtils.equals(beacon.key, beaconId)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * One editor and a single apply cover the whole batch of removals.
   */
  private final void removeKeys(List<String> keysToRemove) {
    SharedPreferences.Editor edit = this.prefs.edit();
    for (String prefsKey : keysToRemove) {
      edit.remove(prefsKey);
    }
    edit.apply();
  }

  public static String buildKey(StoreKey storeKey) {
    // The same "merchantId_storeId" key as for a store record. String.valueOf turns a null part
    // into "null".
    String valueOf = String.valueOf(storeKey.merchantId);
    String valueOf2 = String.valueOf("_");
    String valueOf3 = String.valueOf(storeKey.storeId);
    return new StringBuilder(((valueOf.length() + 0) + valueOf2.length()) + valueOf3.length()).append(valueOf).append(valueOf2).append(valueOf3).toString();
  }

  /**
   * Builds the same format from a check-in request, so a request and its store map to one
   * preferences entry.
   */
  public static String buildKey(CheckinRequestData request) {
    String valueOf = String.valueOf(request.merchantId);
    String valueOf2 = String.valueOf("_");
    String valueOf3 = String.valueOf(request.storeId);
    return new StringBuilder(((valueOf.length() + 0) + valueOf2.length()) + valueOf3.length()).append(valueOf).append(valueOf2).append(valueOf3).toString();
  }
}
