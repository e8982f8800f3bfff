/*
 * Keeps a per-account cache of nearby stores and one geofence centred on where they were last
 * fetched. refresh drives refreshStores, which checks account, opt-in, incognito and location
 * permission, refetches stores when the user has moved far enough or the data is stale, saves them
 * in UserContext with the server radius, broadcasts the change, and registers the geofence through
 * a blocking Google API client. Progress is published as state broadcasts through setState.
 * Lookups such as getAllStores, findStoreById and isNearStores read only the cached directory and
 * saved location, with no network access. One lazily created instance is shared.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.common.BackgroundScanControllerService;
import com.google.android.apps.instore.consumer.receiver.NearbyStoreManagerGeofenceReceiver;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.user.IncognitoManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the nearby store directory and its geofence up to date.
 */
public class StoreDirectoryManager {

    private static volatile StoreDirectoryManager instance;

    /**
     * Defaults to thirty minutes, expressed in nanoseconds.
     */
    public static final ConfigFlag<Long> defaultTriggerValidDurationFlag = ConfigFlag.of("instore.consumer.default_trigger_valid_duration_nanos", TimeUnit.MINUTES.toNanos(30));
    /**
     * Saved locations older than this, one day by default, force a refetch even without movement.
     */
    private static final ConfigFlag<Long> freshDurationNanosFlag = ConfigFlag.of("instore.consumer.store_directory_fresh_duration_nanos", TimeUnit.DAYS.toNanos(1));
    /**
     * Number of meters travelled before a location is considered significant.
     */
    private static final ConfigFlag<Integer> minMetersTravelledFlag = ConfigFlag.of("instore.consumer.request_store_directory_minimum_meters_travelled", 1600);
    /**
     * 60000 ms, used as the geofence notification responsiveness.
     */
    private static final int notificationResponsivenessMillis = (int) TimeUnit.MINUTES.toMillis(1);
    public final ConsumerManager accountSelector;
    private final AppSettingsProvider broadcastManager;
    public final Context context;
    /**
     * Static, so every instance asks the same provider for the passive last-known location.
     */
    private static LastLocationProvider locationProvider = new LastLocationProvider();
    private final GeofenceRegistrar geofencingClient;
    private final LocationManager locationManager;
    public final SharedPreferences prefs;
    public final StoreDirectoryLocation locationStore;
    private final UserContext userContext;
    /**
     * Refresh state: 0 idle, 1 refreshing, 2 error.
     */
    public int state;

    /**
     * Both receivers are registered for as long as the broadcast manager keeps them; the state
     * starts idle without a broadcast.
     */
    private StoreDirectoryManager(Context context, ConsumerManager accountSelector, StoreDirectoryLocation locationStore, GeofenceRegistrar geofencingClient, LocationManager locationManager) {
        this.context = context;
        this.accountSelector = accountSelector;
        this.locationManager = locationManager;
        this.locationStore = locationStore;
        this.geofencingClient = geofencingClient;
        userContext = UserContext.getInstance(context);
        prefs = context.getSharedPreferences("com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryManager", 0);
        broadcastManager = AppSettingsProvider.getInstance(context);
        state = 0;
        broadcastManager.registerReceiver(new StoreDirectoryImageReceiver(), new IntentFilter("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED"));
        broadcastManager.registerReceiver(new StoreDirectoryAccountReceiver(this), new IntentFilter("com.google.android.apps.instore.consumer.common.ACTION_CURRENT_ACCOUNT_CHANGED"));
    }

    /**
     * Double-checked locking on the volatile field; the manager and its location store keep the
     * application context.
     */
    public static StoreDirectoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StoreDirectoryManager.class) {
                if (instance == null) {
                    Context appCtx = context.getApplicationContext();
                    instance = new StoreDirectoryManager(appCtx, ConsumerManager.getInstance(context), new StoreDirectoryLocation(context.getApplicationContext()), FusedLocationApiHolder.geofencingClient, (LocationManager) appCtx.getSystemService(Context.LOCATION_SERVICE));
                }
            }
        }
        return instance;
    }

    /**
     * Flattens every merchant's list into one new list; a missing directory yields an empty list.
     */
    public final List<CheckinRequestData> getAllStores() {
        List<CheckinRequestData> stores = new ArrayList<>();
        Map<String, List<CheckinRequestData>> storeDirectory = getStoresByAccount();
        if (storeDirectory != null) {
            for (List<CheckinRequestData> s : storeDirectory.values()) {
                stores.addAll(s);
            }
        }
        return stores;
    }

    /**
     * Matches on placeId and returns the first match. A null id returns null.
     */
    public final CheckinRequestData findStoreById(String str) {
        // The loop ends only through a return: at the first placeId match, or with null once the
        // iterator is exhausted.
        if (str != null) {
            Iterator<CheckinRequestData> iterator = getAllStores().iterator();
            while (iterator != null) {
                if (iterator.hasNext()) {
                    CheckinRequestData datum = iterator.next();
                    if (str.equals(datum.placeId)) {
                        return datum;
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Matches storeId and merchantId and returns the first match or null. Both arguments must
     * be non-null.
     */
    public final CheckinRequestData findStoreByKeys(String str, String str2) {
        // With an empty directory the loop stops at once and returns null without touching the
        // arguments; a store with a null storeId or merchantId simply does not match.
        Iterator<CheckinRequestData> iterator = getAllStores().iterator();
        CheckinRequestData checkinRequestData;
        while (true) {
            if (!iterator.hasNext()) {
                checkinRequestData = null;
                break;
            } else {
                 checkinRequestData = iterator.next();
                if (str.equals(checkinRequestData.storeId) && str2.equals(checkinRequestData.merchantId)) {
                    break;
                }
            }
        }
        return checkinRequestData;
    }

    /**
     * Perform any necessary operation (e.g., loading stores, configuring geofence) if necessary.
     *
     * @param forceRefresh True if refreshing even if the store directory is fresh.
     */
    public final synchronized void refresh(boolean forceRefresh) throws SupportException {
        try {
            refreshStores(forceRefresh);
        } catch (StoreDirectoryException error) {
            setState(2);
            InstoreLogger.logWarningWithError("StoreDirectoryManager", "Unable to refresh store directory", error);
            Intent intent = new Intent("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED");
            intent.putExtra("com.google.android.apps.instore.consumer.ui.error", true);
            broadcastManager.sendBroadcast(intent);
            throw new SupportException(error);
        }
    }

    /**
     * Does nothing when there is no account, leaving the state unchanged. Otherwise it ends in
     * state 0 after a skip or success, in state 2 when requirements are unmet, or throws; some
     * throws leave state 1, which refresh then moves to 2.
     */
    private final synchronized void refreshStores(boolean forceRefresh) throws StoreDirectoryException {
        Account account = accountSelector.getAccount();
        if (account != null) {
            // Without forceRefresh an inactive consumer falls to the state-2 branch below with no
            // exception; incognito or missing location permission does too, forced or not.
            if ((forceRefresh || accountSelector.isConsumerActive()) && !IncognitoManager.getInstance(context).isIncognito() && PermissionUtils.getInstance(context).hasLocationPermission()) {
                // Forcing a refresh for an account that has not opted in is an error, not a silent
                // skip.
                if (forceRefresh && !accountSelector.isConsumerActive()) {
                    throw new StoreDirectoryException(String.valueOf(accountName(account)).concat("is not opted in"));
                }
                setState(1);
                // A null last-known location throws while the state is still 1.
                Location location = locationProvider.getLastLocation(locationManager);
                if (location == null) {
                    throw new StoreDirectoryException("failed to get location");
                }
                int minMetersTravelled = minMetersTravelledFlag.get();
                Location storedLocation = locationStore.loadLocation(account);
                // For example, with the default 1600 m, a saved location 2000 m away triggers a
                // fetch, while one 500 m away and less than a day old skips to state 0.
                if (forceRefresh || storedLocation == null || storedLocation.distanceTo(location) >= minMetersTravelled || !LocationUtils.isFresh(storedLocation, freshDurationNanosFlag.get())) {
                    StoreDirectoryLocation directoryLocation = locationStore;
                    StoreDirectoryResult result;
                    // A scratch location already set means no request is sent and the result
                    // counts as failed.
                    if (directoryLocation.location == null && account != null) {
                        directoryLocation.location = location;
                        RpcServices storeApi = directoryLocation.storeApi;
                        LatLngMessage latLng = LocationUtils.toLatLng(location);
                        NearbyStoresRequest request = new NearbyStoresRequest();
                        request.location = latLng;
                        request.includeStoreDetails = true;
                        request.includeMerchantDetails = true;
                        request.clientInfo = storeApi.requestMetaDataFactory.createRequestMetaData(false, false);
                        RpcRequestBuilder requestBuilder = new RpcRequestBuilder<>();
                        requestBuilder.accountName = account.name;
                        requestBuilder.requestType = "GET_NEARBY_STORES";
                        requestBuilder.body = request;
                        requestBuilder.responseType = "GET_NEARBY_STORES";
                        requestBuilder.responseTemplate = new NearbyStoresResponse();
                        requestBuilder.path = "merchants/search";
                        requestBuilder.method = "POST";
                        requestBuilder.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
                        RpcRequest rpcRequest = requestBuilder.build();
                        // Synchronous call, so the whole refresh holds this object's lock during
                        // the network round trip.
                        RpcResponse rpcResponse = storeApi.rpcService.sendSync(rpcRequest);
                        // Any response of another type saves null as the location and yields a
                        // failed result.
                        if (ParcelReader.equal(rpcResponse.responseType, "GET_NEARBY_STORES")) {
                            NearbyStoresResponse response = (NearbyStoresResponse) rpcResponse.protoResponse;
                            int length = response.merchants.length;
                            // Keyed by merchant id: a repeated merchant id replaces the earlier
                            // list, and each list is made unmodifiable.
                            Map<String, List<CheckinRequestData>> storesByMerchant = new ArrayMap<>(length);
                            if (length > 0) {
                                for (MerchantStores merchantStores : response.merchants) {
                                    List<CheckinRequestData> stores = new ArrayList<>();
                                    for (CheckinRequestData storeRecord : merchantStores.stores) {
                                        stores.add(ParcelReader.toStore(merchantStores.merchant, storeRecord));
                                    }
                                    storesByMerchant.put(merchantStores.merchant.id, Collections.unmodifiableList(stores));
                                }
                            }
                            double responseRadius = response.radius;
                            // This saved location is later both the reference for the movement
                            // test and the geofence centre.
                            directoryLocation.saveLocation(account, directoryLocation.location);
                            directoryLocation.location = null;
                            result = new StoreDirectoryResult(false, responseRadius, storesByMerchant);
                        } else {
                            directoryLocation.saveLocation(account, null);
                            directoryLocation.location = null;
                            result = new StoreDirectoryResult(true, 0.0, null);
                        }
                    } else {
                        result = new StoreDirectoryResult(true, 0.0, null);
                    }
                    // Failures stop here, before the directory or radius are overwritten.
                    if (result.failed) {
                        throw new StoreDirectoryException("rpc error when fetching stores");
                    }
                    Context logContext = context;
                    HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(context);
                    helpRequestBuilder.logEvent.eventType = 40;
                    EventLogger.logEventForContext(logContext, helpRequestBuilder.build());
                    Map<String, List<CheckinRequestData>> storeDirectory = result.storesByKey;
                    // The new directory replaces the account's old one even when it is empty.
                    userContext.setStoreDirectory(account.name, storeDirectory);
                    double radius = result.radius;
                    UserContext userContext2 = userContext;
                    String accountName = accountSelector.getAccountName();
                    SharedPreferences.Editor editor = userContext2.prefs.edit();
                    String str = "storeDirectoryRadius\u200b";
                    String valueOf = String.valueOf(accountName);
                    // The radius is stored as raw double bits under the prefix plus the account
                    // name, the key getSavedRadius reads back.
                    editor.putLong(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), Double.doubleToLongBits(radius)).apply();
                    broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED"));
                    EventService.forwardIntent(context, EventService.createStartNearbyAlertIntent(context, accountName(account), false));
                    // Active scans start only when the flag is on and a cached store lies within
                    // the buffered maximum radius.
                    if (ConsumerPlacesFlags.alwaysActiveScanEnabled.get() && isNearStores()) {
                        InstoreLogger.logInfo("StoreDirectoryManager", "Default active scans started");
                        BackgroundScanControllerService.requestScan(context, "defaultTrigger");
                    }
                    // A server radius of 0 or less, for example 0.0, ends the refresh in state 2
                    // before any geofence is registered; the stores stay saved.
                    double saveRadius = getSavedRadius();
                    if (saveRadius <= 0.0d) {
                        InstoreLogger.logError("StoreDirectoryManager", new StringBuilder(36).append("radius <= 0:").append(saveRadius).toString());
                        setState(2);
                        throw new StoreDirectoryException("radius <= 0");
                    }
                    GoogleApiClientBuilder builder = new GoogleApiClientBuilder(context);
                    builder.account = account;
                    GoogleApiClient client = builder.addApi((ApiDefinition) FusedLocationApiHolder.API).build();
                    // Waits at most the configured seconds; a client that did not connect is
                    // disconnected and the refresh throws while the state is still 1.
                    client.blockingConnect(ConsumerApiFlags.connectDelaySeconds.get(), TimeUnit.SECONDS);
                    if (!client.isConnected()) {
                        client.disconnect();
                        throw new StoreDirectoryException("cannot connect to google api");
                    }
                    GeofenceRegistrar registrar = geofencingClient;
                    float geofenceRadius = computeGeofenceRadius();
                    InstoreLogger.logInfo("StoreDirectoryManager", new StringBuilder(31).append("geofence radius ").append(geofenceRadius).toString());
                    // Centre is the location saved after the fetch; if none is found, a null
                    // geofence list is passed to addGeofences.
                    Location geofenceCenter = locationStore.loadLocation(account);
                    List geofences;
                    if (geofenceCenter == null) {
                        geofences = null;
                    } else {
                        GeofenceBuilder geofenceBuilder = new GeofenceBuilder();
                        geofenceBuilder.transitionTypes = 2;
                        geofenceBuilder.requestId = "nearbyStoreDirectoryManagerGeofenceId";
                        double latitude = geofenceCenter.getLatitude();
                        double longitude = geofenceCenter.getLongitude();
                        geofenceBuilder.regionType = 1;
                        geofenceBuilder.latitude = latitude;
                        geofenceBuilder.longitude = longitude;
                        geofenceBuilder.radius = geofenceRadius;
                        // The condition always holds, so expiration is -1, which the Geofence API
                        // treats as never expiring.
                        if (-1L < 0L) {
                            geofenceBuilder.expirationTime = -1L;
                        } else {
                            geofenceBuilder.expirationTime = SystemClock.elapsedRealtime() + -1L;
                        }
                        geofenceBuilder.notificationResponsiveness = notificationResponsivenessMillis;
                        // With the values assigned above (id set, transition 2, expiration -1,
                        // region 1, responsiveness 60000) none of these checks can fire.
                        if (geofenceBuilder.requestId == null) {
                            throw new IllegalArgumentException("Request ID not set.");
                        }
                        if (geofenceBuilder.transitionTypes == 0) {
                            throw new IllegalArgumentException("Transitions types not set.");
                        }
                        if ((geofenceBuilder.transitionTypes & 4) != 0 && geofenceBuilder.loiteringDelay < 0) {
                            throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELLING.");
                        }
                        if (geofenceBuilder.expirationTime == Long.MIN_VALUE) {
                            throw new IllegalArgumentException("Expiration not set.");
                        }
                        if (geofenceBuilder.regionType == -1) {
                            throw new IllegalArgumentException("Geofence region not set.");
                        }
                        if (geofenceBuilder.notificationResponsiveness < 0) {
                            throw new IllegalArgumentException("Notification responsiveness should be nonnegative.");
                        }
                        geofences = Collections.singletonList(new ParcelableGeofence(geofenceBuilder.requestId, geofenceBuilder.transitionTypes, (short) 1, geofenceBuilder.latitude,
                                geofenceBuilder.longitude, geofenceBuilder.radius, geofenceBuilder.expirationTime, geofenceBuilder.notificationResponsiveness, geofenceBuilder.loiteringDelay));
                    }
                    Context receiverContext = context;
                    String registeredAccount = accountName(account);
                    Intent intent = new Intent(receiverContext, NearbyStoreManagerGeofenceReceiver.class);
                    intent.putExtra("account", registeredAccount);
                    // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its
                    // account extra; the result is awaited for at most the read timeout.
                    Status status = (Status) registrar.addGeofences(client, geofences, PendingIntent.getBroadcast(receiverContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            .await(ConsumerApiFlags.readTimeoutMillis.get(), TimeUnit.MILLISECONDS);
                    // A failed registration ends in state 2 and disconnects the client before
                    // throwing, so no connection is left open.
                    if (!status.isSuccess()) {
                        String statusText = String.valueOf(status.toString());
                        InstoreLogger.logError("StoreDirectoryManager", statusText.length() != 0 ? "unable to add geofences:".concat(statusText) : new String("unable to add geofences:"));
                        setState(2);
                        client.disconnect();
                        throw new StoreDirectoryException("unable to add geofences");
                    }
                    String statusText = String.valueOf(status);
                    InstoreLogger.logInfo("StoreDirectoryManager", new StringBuilder(String.valueOf(statusText).length() + 39).append("did register for geofences with status:").append(statusText).toString());
                    // The recomputed radius equals the one just registered, since the saved radius
                    // has not changed since.
                    prefs.edit().putFloat("geofence_radius", computeGeofenceRadius()).apply();
                    setState(0);
                    // The client is used only for this registration and is closed on every path
                    // after a successful connection.
                    client.disconnect();
                } else {
                    setState(0);
                }
            } else {
                // Reached when not opted in without force, incognito, or missing location
                // permission; no exception, so refresh returns normally.
                setState(2);
            }
        }
    }

    /**
     * Broadcasts only on an actual change: moving from 2 to 2 sends nothing.
     */
    private final void setState(int i) {
        if (i != state) {
            state = i;
            broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_STATE_CHANGED"));
        }
    }

    /**
     * Keyed by joinKey(merchantId, storeId); a repeated key keeps the last store's details. A
     * store with null items gets an empty map.
     */
    public static Map<String, Map<String, String>> buildStoreDetails(Map<String, List<CheckinRequestData>> storeDirectory) {
        Map<String, Map<String, String>> storeDetails = new ArrayMap<>(10);
        if (storeDirectory != null) {
            for (List<CheckinRequestData> stores : storeDirectory.values()) {
                for (CheckinRequestData store : stores) {
                    String joinKey = StoreIdDatabaseHelper.joinKey(store.merchantId, store.storeId);
                    Map<String, String> detailMap = new ArrayMap<>();
                    // Beacon entries with the same key keep the last value.
                    if (store.beacons != null) {
                        for (BeaconEntry item : store.beacons) {
                            detailMap.put(item.key, item.value);
                        }
                    }
                    storeDetails.put(joinKey, detailMap);
                }
            }
        }
        return storeDetails;
    }

    /**
     * Returns true if near a store, false otherwise.
     */
    public final boolean isNearStores() {
        // Returns false without a saved location or when no store distance is set. Zero doubles as
        // "not yet set", so a store at exactly 0 m leaves it unset. For example, distances 1200,
        // 300 and 800 give 300, which counts as near if the buffer multiplier times the maximum
        // geofence radius exceeds 300, such as 1.5 times 1000.
        Map<String, List<CheckinRequestData>> storeDirectory = getStoresByAccount();
        Location location = locationStore.loadLocation(accountSelector.getAccount());
        double nearestDistance;
        if (location == null) {
            nearestDistance = 0.0d;
        } else {
            nearestDistance = 0.0d;
            for (List<CheckinRequestData> stores : storeDirectory.values()) {
                for (CheckinRequestData store : stores) {
                    float distanceTo = location.distanceTo(ParcelReader.getLocation(store));
                    if (nearestDistance == 0.0d) {
                        nearestDistance = distanceTo;
                        continue;
                    }
                    nearestDistance = Math.min(nearestDistance, distanceTo);
                }
            }
        }
        if (nearestDistance > 0.0d) {
            float maxRadius = (float) ConsumerPlacesFlags.storeDirectoryGeofenceMaxRadius.get();
            if (nearestDistance < ConsumerPlacesFlags.geofenceRadiusBufferMult.get() * maxRadius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the account geofences were last registered for.
     */
    public final void saveLastRegisteredAccount(String str) {
        // Stores the given account name, possibly null, under KEY_LAST_REGISTERED_ACCOUNT.
        prefs.edit().putString("KEY_LAST_REGISTERED_ACCOUNT", str).apply();
    }

    private final float computeGeofenceRadius() {
        // Takes 80% of the saved server radius, clamped to the flag minimum and maximum; for
        // example, a radius of 5000 gives 4000, capped to 3000 if that were the maximum.
        return Math.min(Math.max(((float) getSavedRadius()) * 0.8f, (float) ConsumerPlacesFlags.storeDirectoryGeofenceMinRadius.get()), (float) ConsumerPlacesFlags.storeDirectoryGeofenceMaxRadius.get());
    }

    private static String accountName(Account account) {
        // Null-safe, so a missing account gives a null name rather than throwing.
        return account == null ? null : account.name;
    }

    public final ArrayMap<String, List<CheckinRequestData>> getStoresByAccount() {
        // Reads the directory stored for the current account; no network call is made.
        return userContext.getStoreDirectory(accountName(accountSelector.getAccount()));
    }

    private double getSavedRadius() {
        String accountName = accountSelector.getAccountName();
        SharedPreferences sharedPreferences = userContext.prefs;
        String str = "storeDirectoryRadius\u200b";
        String valueOf = String.valueOf(accountName);
        // An unsaved radius reads as zero bits, that is 0.0, which refreshStores treats as an
        // error.
        return Double.longBitsToDouble(sharedPreferences.getLong(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), 0));
    }
}
