/*
 * Records the outcome of a server check-in and decides whether new beacons or stores call for one.
 * recordCheckin writes the response's beacon ids to the beacon store and its store keys to the
 * merchant store, both stamped with one elapsed-realtime value, and updates the last activity time
 * when either is new. When the response matched no store but left some request beacons unreturned,
 * it may start a reset check-in if a recent place or location fix exists. shouldCheckInStore and
 * shouldCheckInBeacons read the same stores for the current account.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.common.BackgroundScanControllerService;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class CheckInStateStore {
    private static CheckInStateStore instance;
    /**
     * Twenty seconds in nanoseconds by default; it bounds both the cached-place lookup and the
     * location fix used to decide on a retry.
     */
    private static ConfigFlag<Long> maxRetryElapsedNanos = ConfigFlag.of("instore.consumer.checkin.max_location_fix_elapsed_time_nanos_for_retry", Long.valueOf(TimeUnit.SECONDS.toNanos(20)));
    private final BeaconStoreHelper beaconStore;
    private final Context context;
    private final ConsumerManager accountStore;
    private final SessionIdManager locationStore;
    public volatile AtomicLong lastCheckInElapsed;
    private final StoreIdDatabaseHelper merchantStore;
    private final PlacesManager storeLocationCache;

    /**
     * Holds the application context so the singleton does not keep an activity or service alive.
     */
    public static CheckInStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new CheckInStateStore(context.getApplicationContext());
        }
        return instance;
    }

    private CheckInStateStore(Context context) {
        this.context = context;
        this.locationStore = SessionIdManager.getInstance(context);
        this.accountStore = ConsumerManager.getInstance(context);
        this.storeLocationCache = PlacesManager.getInstance(context);
        // Uses BeaconStoreHelper's package-level instance, creating it on first use, so this store
        // and other users of that field share one helper.
        if (BeaconStoreHelper.instance == null) {
            BeaconStoreHelper.instance = new BeaconStoreHelper(context.getApplicationContext());
        }
        this.beaconStore = BeaconStoreHelper.instance;
        this.merchantStore = StoreIdDatabaseHelper.getInstance(context);
        this.lastCheckInElapsed = new AtomicLong(0);
    }

    /**
     * Deletes every row of both tables, whatever the account; the other stores are left untouched.
     */
    public final void purgeStores() {
        this.beaconStore.getWritableDatabase().delete("BeaconStore", null, null);
        InstoreLogger.logInfo("BeaconStore", "purged beacon store.");
        this.merchantStore.getWritableDatabase().delete("MerchantStoreIdStore", null, null);
        InstoreLogger.logInfo("MerchantStoreIdStore", "purged merchantstoreId store.");
    }

    public final void recordCheckin(CheckinRequest request, CheckinResponse response) {
        // Without an account the whole check-in is dropped after getAccountName logs it.
        String accountName = getAccountName("recordCheckin");
        if (accountName != null) {
            AppEnvironment.getInstance();
            // One timestamp serves the beacon rows, the store rows and the activity time so they
            // stay comparable.
            long checkInTimeElapsed = SystemClock.elapsedRealtime();
            Set<String> checkedInBeaconIds = Collections.emptySet();
            // Beacon ids stay an empty set when there is no response or both beacon arrays are
            // empty; otherwise primary and secondary ids are merged and duplicates collapse.
            if (!(response == null || (ParcelReader.isEmpty(response.beacons) && ParcelReader.isEmpty(response.secondaryBeacons)))) {
                checkedInBeaconIds = new HashSet();
                if (response.beacons != null) {
                    for (BeaconInfo id : response.beacons) {
                        checkedInBeaconIds.add(id.beaconId);
                    }
                }
                if (response.secondaryBeacons != null) {
                    for (BeaconInfo id2 : response.secondaryBeacons) {
                        checkedInBeaconIds.add(id2.beaconId);
                    }
                }
            }
            // False for an empty set, so a response without beacons never counts as a beacon
            // check-in.
            boolean recordedBeaconCheckIn = this.beaconStore.recordBeacons(checkedInBeaconIds, accountName, checkInTimeElapsed);
            Map matchedKeys = toBeaconMap(response);
            boolean recordedStoreCheckIn = false;
            if (matchedKeys.isEmpty()) {
                Set<String> unmatchedTerminalBeaconIds;
                if (request == null || ParcelReader.isEmpty(request.beacons)) {
                    InstoreLogger.logError("CheckinStateStore", "request with empty terminal beacons");
                    unmatchedTerminalBeaconIds = Collections.emptySet();
                } else {
                    unmatchedTerminalBeaconIds = new HashSet();
                    for (BeaconInfo id22 : request.beacons) {
                        unmatchedTerminalBeaconIds.add(id22.beaconId);
                    }
                    // Example: request beacons {A, B} with response beacons {A} leave {B}, an
                    // unmatched terminal beacon that may trigger a retry below.
                    unmatchedTerminalBeaconIds.removeAll(checkedInBeaconIds);
                }
                if (!unmatchedTerminalBeaconIds.isEmpty()) {
                    boolean z = false;
                    // A retry needs either a cached place within the twenty-second limit or, with
                    // location permission, a location fix within the configured radius and the
                    // same limit.
                    if (!this.storeLocationCache.getPlacesWithin(((Long) maxRetryElapsedNanos.get()).longValue()).isEmpty()) {
                        z = true;
                    } else if (PermissionUtils.getInstance(this.context).hasLocationPermission() && LocationHelper.getInstance(this.context).getLocation(102, ((Float) ConsumerPlacesFlags.maxLocationFixRadiusMeters.get()).floatValue(), ((Long) maxRetryElapsedNanos.get()).longValue()) != null) {
                        z = true;
                    }
                    if (z) {
                        CheckInService.startResetCheckIn(this.context, 1);
                    }
                }
            } else {
                // Computed before saveStoreIds writes the same keys and time, so it reflects the
                // stored state before this check-in.
                recordedStoreCheckIn = this.merchantStore.hasUnstoredStoreIds(matchedKeys.keySet(), accountName, checkInTimeElapsed);
                this.merchantStore.saveStoreIds(matchedKeys, accountName, checkInTimeElapsed);
            }
            if (recordedBeaconCheckIn || recordedStoreCheckIn) {
                this.locationStore.setLastActivityTime(checkInTimeElapsed);
            }
            // A Wi-Fi scan is requested only for a new store check-in, and only when the flag
            // allows it.
            if (recordedStoreCheckIn && ((Boolean) ConsumerPlacesFlags.startWifiScanAfterStoreCheckIn.get()).booleanValue()) {
                BackgroundScanControllerService.requestScan(this.context, "newlyCheckedInStoreTrigger");
            }
        }
    }

    /**
     * Keys each store check-in by merchant id and store id; a later check-in whose key equals an
     * earlier one replaces it.
     */
    private static Map<StoreKey, ConsumerProtos.StoreInfo> toBeaconMap(CheckinResponse response) {
        Map<StoreKey, ConsumerProtos.StoreInfo> map = new HashMap<>();
        if (response != null && response.storeCheckins != null) {
            StoreCheckin[] checkIns = response.storeCheckins;
            for (StoreCheckin checkIn : checkIns) {
                StoreKey storeId = new StoreKey();
                storeId.merchantId = checkIn.storeInfo.merchantId;
                storeId.storeId = checkIn.storeInfo.storeId;
                map.put(storeId, checkIn.storeInfo);
            }
        }
        return map;
    }

    /**
     * False for a bad consumer namespace version, a null key, a suppressed store or no account;
     * otherwise true only when the merchant store reports the key as unstored at this moment.
     */
    public final boolean shouldCheckInStore(StoreKey storeIdProto) {
        if (ConsumerPlacesFlags.consumerNamespace.isBadVersion(this.context) || storeIdProto == null) {
            return false;
        }
        if (CheckinSuppressionManager.getInstance(this.context).isSuppressed(CheckinSuppressionManager.buildKey(storeIdProto))) {
            return false;
        }
        String accountName = getAccountName("shouldCheckIn");
        if (accountName == null) {
            return false;
        }
        Set<StoreKey> keys = Collections.singleton(storeIdProto);
        StoreIdDatabaseHelper storeIdDatabaseHelper = this.merchantStore;
        AppEnvironment.getInstance();
        return storeIdDatabaseHelper.hasUnstoredStoreIds(keys, accountName, SystemClock.elapsedRealtime());
    }

    /**
     * Collects the candidate ids into a set and returns true when at least one has no row for this
     * account in the beacon window.
     */
    public final boolean shouldCheckInBeacons(List<BeaconInfo> beaconInfos) {
        if (ConsumerPlacesFlags.consumerNamespace.isBadVersion(this.context) || beaconInfos == null || beaconInfos.isEmpty()) {
            return false;
        }
        String accountName = getAccountName("shouldCheckIn");
        if (accountName == null) {
            return false;
        }
        Set<String> ids = new HashSet();
        for (int i = 0; i < beaconInfos.size(); i++) {
            ids.add(((BeaconInfo) beaconInfos.get(i)).beaconId);
        }
        BeaconStoreHelper beaconStoreHelper = this.beaconStore;
        AppEnvironment.getInstance();
        return !beaconStoreHelper.findNewBeacons(ids, accountName, SystemClock.elapsedRealtime()).isEmpty();
    }

    private final String getAccountName(String reason) {
        String accountName = this.accountStore.getAccountName();
        if (accountName != null) {
            return accountName;
        }
        InstoreLogger.logError("CheckinStateStore", new StringBuilder(String.valueOf(reason).length() + 32).append("Discard ").append(reason).append(" because account is null").toString());
        return null;
    }
}
