/*
 * Links the stored places and the store directory to the Places API. requestNearbyAlerts registers
 * alerts for every store that has a place id, and cancelNearbyAlerts removes them.
 * requestPlaceUpdate asks for updates on places recently alerted from sources 104 and 102. All
 * three use the same PlacesApiReceiver pending intent and open a blocking client through connect,
 * which they disconnect after the request call. getPlacesWithin and toUpdates turn stored places
 * into PlaceInfo records with their age and any matching store.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.placesapi.PlacesApiReceiver;
import com.google.android.gms.location.places.NearbyAlertFilter;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Manager for operations relative to places.
 */
public final class PlacesManager {
    /**
     * Created once by the synchronized getInstance and bound to the application context.
     */
    private static PlacesManager instance;
    public final Context context;
    public CurrentPlacesStore placesStore;
    private StoreDirectoryManager storeDirectoryManager;
    /**
     * Resolved lazily by getPlacesApi on first use.
     */
    private PlaceDetection placesApi;

    public static synchronized PlacesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlacesManager(context.getApplicationContext());
        }
        return instance;
    }

    private PlacesManager(Context context) {
        this.context = context;
        this.placesStore = CurrentPlacesStore.getInstance(this.context);
        this.storeDirectoryManager = StoreDirectoryManager.getInstance(this.context);
        AppEnvironment.getInstance();
    }

    public final PlaceDetection getPlacesApi() {
        if (this.placesApi == null) {
            this.placesApi = PlacesApis.PLACE_DETECTION;
        }
        return this.placesApi;
    }

    /**
     * Retrieves the list of nearby place updates, dropping those older than the given age when it is positive.
     */
    public final List<PlaceInfo> getPlacesWithin(long maxAgeMillis) {
        // The store deletes expired rows before returning the list, so the age filter below only
        // trims places that survived the store's own timeouts.
        List<PlaceInfo> updates = toUpdates(this.placesStore.removeExpiredAndGetAll());
        // A zero or negative maxAgeMillis keeps every remaining place. With 60,000, a place
        // alerted 90,000 ms ago is dropped and one alerted 30,000 ms ago is kept.
        if (maxAgeMillis > 0) {
            Iterator<PlaceInfo> it = updates.iterator();
            while (it.hasNext()) {
                if (it.next().elapsedMillis > maxAgeMillis) {
                    it.remove();
                }
            }
        }
        return updates;
    }

    public final List<PlaceInfo> toUpdates(List<NearbyPlace> list) {
        List<PlaceInfo> arrayList = new ArrayList<>(list.size());
        for (NearbyPlace nearbyPlace : list) {
            PlaceInfo update = new PlaceInfo();
            update.placeId = nearbyPlace.placeId;
            // The clock is read again for each place. For example, alertTs 1,000,000 with the
            // clock at 1,060,000 gives an age of 60,000 ms.
            update.elapsedMillis = SystemClock.elapsedRealtime() - nearbyPlace.alertTs;
            if (nearbyPlace.isPlaceUpdate()) {
                // Only source-105 places get a confidence, and the fraction is dropped: a
                // likelihood of 0.755 gives 75.
                update.confidence = (int) (nearbyPlace.likelihood * 100.0f);
            }
            // Only places whose id matches a store in the directory carry a StoreKey; the rest
            // leave store unset.
            CheckinRequestData store = this.storeDirectoryManager.findStoreById(nearbyPlace.placeId);
            if (store != null) {
                StoreKey storeReference = new StoreKey();
                storeReference.merchantId = store.merchantId;
                storeReference.storeId = store.storeId;
                update.store = storeReference;
            }
            arrayList.add(update);
        }
        return arrayList;
    }

    /**
     * Attempts to request proximity alerts for the specified user identified by account name.
     */
    public final void requestNearbyAlerts(String account) throws SupportException {
        // Stores with a null or empty place id are skipped.
        List<CheckinRequestData> allStores = this.storeDirectoryManager.getAllStores();
        List<String> arrayList = new ArrayList<>(allStores.size());
        for (CheckinRequestData next : allStores) {
            String str = next.placeId;
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(str);
            }
        }
        // When no store has a place id, the request is null, so no client is opened and nothing is
        // logged. Otherwise the dwell interval comes from ConsumerPlacesFlags.
        NearbyAlertRequest request = arrayList.isEmpty() ? null : NearbyAlertRequest.create(7, NearbyAlertFilter.forPlaceIds(arrayList),
                ConsumerPlacesFlags.placeDwellIntervalMillis.get().intValue());
        if (request != null) {
            // connect throws SupportException when the connection fails, so nothing is registered
            // in that case.
            GoogleApiClient client = connect(account);
            getPlacesApi().requestNearbyAlerts(client, request, PlacesApiReceiver.createPendingIntent(this.context));
            disconnect(client);

            int length = String.valueOf(account).length();
            InstoreLogger.logInfo("PlacesManager", length != 0 ? "requested nearby alerts for: "
                    .concat(String.valueOf(account)) : new String("requested nearby alerts for: "));
        }
    }

    /**
     * Cancels proximity alerts for a user.
     */
    public final void cancelNearbyAlerts(String account) throws SupportException {
        GoogleApiClient client = connect(account);
        // The alerts are removed through the pending intent that requestNearbyAlerts registers,
        // built from the same context.
        getPlacesApi().removeNearbyAlerts(client, PlacesApiReceiver.createPendingIntent(context));
        disconnect(client);

        int length = String.valueOf(account).length();
        InstoreLogger.logInfo("PlacesManager", length != 0 ? "canceled nearby alerts for: ".concat(String.valueOf
                (account)) : new String("canceled nearby alerts for: "));
    }

    public final void requestPlaceUpdate(String account) throws SupportException {
        // Selects the ids of source 104 and 102 places whose alertTs falls within the nearby alert
        // timeout. This is the same timeout the store uses to expire rows that are not source 105.
        Cursor cursor = placesStore.getReadableDatabase().query("places", new String[]{"placeId"},
                ParcelReader.andClause(ParcelReader.inClause("source", new String[]{"104", "102"}),
                ParcelReader.timeWindowClause("alertTs",
                (long) CurrentPlacesStore.PLACE_NEARBY_ALERT_TIMEOUT_MILLIS.get().intValue(), SystemClock.elapsedRealtime())),
                null, null, null, null);

        cursor.moveToFirst();
        List<String> arrayList = new ArrayList<>();
        // With no such place the method returns before connecting, so no update request is made.
        if (cursor.getCount() == 0) {
            cursor.close();
            InstoreLogger.logInfo("PlacesManager", "No nearby place.");
            return;
        }
        while (!cursor.isAfterLast()) {
            arrayList.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();

        GoogleApiClient client = connect(account);
        PlaceDetection placesApi = getPlacesApi();

        PlaceRequestParams params = new PlaceRequestParams();
        params.priority = 102;
        // The filter is limited to exactly the place ids collected above.
        params.filter = new PlaceFilter(false, arrayList);
        params.intervalMillis = ConsumerPlacesFlags.placeUpdateIntervalMillis.get().intValue();
        long longValue = ConsumerPlacesFlags.placeUpdateDurationMillis.get().longValue();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Avoid overflowing the expiration time.
        if (longValue > Long.MAX_VALUE - elapsedRealtime) {
            params.expirationTime = Long.MAX_VALUE;
        } else {
            params.expirationTime = longValue + elapsedRealtime;
        }
        // A negative configured duration can push the sum below zero; it is then raised to 0.
        if (params.expirationTime < 0) {
            params.expirationTime = 0;
        }

        PlaceRequest.checkInterval(params.intervalMillis);
        PlaceRequest.checkPriority(params.priority);

        placesApi.requestPlaceUpdates(client, new PlaceRequest(params.filter, params.intervalMillis, params.priority,
                params.expirationTime), PlacesApiReceiver.createPendingIntent(this.context));

        disconnect(client);
        InstoreLogger.logInfo("PlacesManager", "requested place update");
    }

    /**
     * Blocks for up to connectDelaySeconds and throws SupportException if the connection
     * does not succeed; the caller owns the returned client and must disconnect it.
     */
    public final GoogleApiClient connect(String account) throws SupportException {
        Preconditions.checkNotEmpty(account);
        // The client carries both PlacesApis.API and AuxiliaryApis.API. The account name becomes a
        // com.google Account.
        GoogleApiClientBuilder builder = new GoogleApiClientBuilder(context).addApi(PlacesApis.API)
                .addApi((ApiDefinition) AuxiliaryApis.API);
        builder.account = account == null ? null : new Account(account, "com.google");
        GoogleApiClient client = builder.build();
        // Waits at most connectDelaySeconds from ConsumerApiFlags. On failure the client is
        // disconnected before SupportException is thrown, so a caller only ever receives a
        // connected client.
        if (client.blockingConnect(ConsumerApiFlags.connectDelaySeconds.get().longValue(), TimeUnit.SECONDS)
                .isSuccess()) {
            return client;
        }
        disconnect(client);
        throw new SupportException();
    }

    /**
     * Accepts null, so callers can pass a client that was never built.
     */
    public static void disconnect(GoogleApiClient client) {
        if (client != null) {
            client.disconnect();
        }
    }
}
