/*
 * Gets a device location through the fused location API. It first accepts the last known fix if
 * that fix is accurate and recent enough; otherwise it requests a single update and blocks the
 * caller on a latch until the update arrives or a flag-controlled timeout passes. It also converts
 * a Location into LocationInfo and LatLngMessage values with integer coordinates, measures fix age
 * against the elapsed-realtime clock, and stores one Location per key prefix in SharedPreferences
 * so that saveLocation and loadLocation round-trip it. A single lazily created instance is shared
 * through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LocationUtils {
    /**
     * Supplies the one-count latch that requestCurrentLocation waits on for a requested update.
     */
    private final LatchFactory latchFactory;
    private static LocationUtils sSharedInstance;
    /**
     * Defaults to 60 s, which is 60000 ms; used only for priority 100, both as the request's
     * expiration offset and as the latch wait.
     */
    private static ConfigFlag<Long> sHighAccuracyLocationRequestTimeoutMillis = ConfigFlag.create("instore.consumer.high_accuracy_location_request_timeout_millis", Long.valueOf(TimeUnit.SECONDS.toMillis(60L)));
    /**
     * Seconds that blockingConnect may wait when requestCurrentLocation finds the client
     * disconnected; defaults to 5.
     */
    private static final ConfigFlag<Integer> sLocationUpdateConnectionTimeoutSecs = ConfigFlag.create("instore.consumer.location_services_api_client_connection_timeout_secs", Integer.valueOf(5));
    public final FusedLocationProviderApi fusedLocationApi;

    /**
     * The first call builds the instance from the application context; later calls return that
     * same instance and ignore their context argument.
     */
    public static LocationUtils getInstance(Context context) {
        if (sSharedInstance == null) {
            sSharedInstance = new LocationUtils(context.getApplicationContext(), LatchFactory.DEFAULT, FusedLocationApiHolder.fusedLocationApi);
        }
        return sSharedInstance;
    }

    private LocationUtils(Context applicationContext, LatchFactory latchFactory, FusedLocationProviderApi fusedLocationApi) {
        this.latchFactory = latchFactory;
        this.fusedLocationApi = fusedLocationApi;
    }

    /**
     * Accuracy is rounded to whole metres, and the age is converted from nanoseconds to
     * milliseconds with truncation, so 1999999 ns becomes 1 ms.
     */
    public static LocationInfo toLocationInfo(Location location) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.latLng = toLatLng(location);
        locationInfo.accuracyMeters = Math.round(location.getAccuracy());
        locationInfo.ageMillis = TimeUnit.NANOSECONDS.toMillis(getLocationAgeNanos(location));
        return locationInfo;
    }

    /**
     * Scales degrees by 10^7 and rounds, so -33.8688 becomes -338688000; even 180 degrees gives
     * 1800000000, which still fits in an int.
     */
    public static LatLngMessage toLatLng(Location location) {
        LatLngMessage latLng = new LatLngMessage();
        latLng.latitude = (int) Math.round(location.getLatitude() * 1E7d);
        latLng.longitude = (int) Math.round(location.getLongitude() * 1E7d);
        return latLng;
    }

    /**
     * Returns freshness 0 with a null location for a null client, 1 for an accepted last known
     * fix, 2 when the update latch is released, and 3 on timeout. A disconnected client is
     * connected first, and a failed connection throws LocationApiException carrying the
     * ConnectionResult.
     */
    public final LocationResponse requestCurrentLocation(GoogleApiClient googleApiClient, int priority, float maxAccuracyMeters, long maxAgeNanos) throws LocationApiException {
        if (googleApiClient == null) {
            InstoreLogger.logError("LocationUtils", "Requested location update with null API client");
            return new LocationResponse(null, 0);
        }
        if (!googleApiClient.isConnected()) {
            ConnectionResult connectionResult = googleApiClient.blockingConnect(sLocationUpdateConnectionTimeoutSecs.get().intValue(), TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                throw new LocationApiException(connectionResult);
            }
        }
        Location lastLocation = this.fusedLocationApi.getLastLocation(googleApiClient);
        boolean usable;
        // A last fix is usable only if it exists, reports an accuracy, that accuracy is at most
        // maxAccuracyMeters (20 passes a limit of 20, 20.5 does not), and its age is within
        // maxAgeNanos.
        if (lastLocation == null) {
            InstoreLogger.logDebug("LocationUtils", "Location is null");
            usable = false;
        } else if (lastLocation.hasAccuracy()) {
            if (lastLocation.getAccuracy() > maxAccuracyMeters) {
                InstoreLogger.logDebug("LocationUtils", "Location does not have sufficient accuracy: " + lastLocation.getAccuracy());
                usable = false;
            } else {
                usable = isFresh(lastLocation, maxAgeNanos);
            }
        } else {
            InstoreLogger.logDebug("LocationUtils", "Location does not have any accuracy");
            usable = false;
        }
        if (usable) {
            return new LocationResponse(lastLocation, 1);
        }
        // One count is enough, because the first listener callback or the direct null call below
        // releases the waiter.
        CountDownLatch latch = this.latchFactory.create(1);
        LocationListener listener = new LatchLocationListener(this, latch);
        // If the client is not connected here, the listener is called directly with null. That
        // counts the latch down, so the await returns at once with freshness 2 and whatever
        // getLastLocation gives.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            InstoreLogger.logError("LocationUtils", "Requested location update with invalid API client");
            listener.onLocationChanged(null);
        } else {
            long elapsedRealtime;
            // Priority 100 uses the high-accuracy timeout flag; any other priority uses the
            // consumer low-accuracy flag.
            if (priority == 100) {
                elapsedRealtime = sHighAccuracyLocationRequestTimeoutMillis.get().longValue();
            } else {
                elapsedRealtime = ConsumerApiFlags.lowAccuracyLocationTimeoutMillis.get().longValue();
            }
            FusedLocationProviderApi fusedLocationApi = this.fusedLocationApi;
            LocationRequest locationRequest = new LocationRequest();
            // Asks for exactly one fix with a zero interval, so the first delivery is the only
            // one.
            locationRequest.numUpdates = 1;
            locationRequest = locationRequest.setPriority(priority);
            // The expiration is measured on the elapsed-realtime clock in milliseconds, which is
            // the same clock as the timeout offset.
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            // Clamp the expiration time so the addition cannot overflow
            if (elapsedRealtime > Long.MAX_VALUE - elapsedRealtime2) {
                locationRequest.expirationTime = Long.MAX_VALUE;
            } else {
                locationRequest.expirationTime = elapsedRealtime2 + elapsedRealtime;
            }
            // A negative flag value could push the sum below zero, for example now 5000 with
            // timeout -10000 gives -5000, so it is floored at 0.
            if (locationRequest.expirationTime < 0) {
                locationRequest.expirationTime = 0;
            }
            // Updates are delivered on the main looper, so a caller that blocks the main thread in
            // the await below would not see the update before the timeout.
            fusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest.setInterval(0L), listener, Looper.getMainLooper());
        }
        long elapsedRealtime3;
        // The same flag is chosen again to bound the wait, so the request expiry and the wait use
        // the same duration.
        if (priority == 100) {
            elapsedRealtime3 = sHighAccuracyLocationRequestTimeoutMillis.get().longValue();
        } else {
            elapsedRealtime3 = ConsumerApiFlags.lowAccuracyLocationTimeoutMillis.get().longValue();
        }
        long timeoutMillis = elapsedRealtime3;
        try {
            // After release, the result is read back from getLastLocation rather than taken from
            // the listener, so it can still be null. A timeout also returns the last location,
            // tagged 3, which isStale reports as stale.
            if (latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return new LocationResponse(this.fusedLocationApi.getLastLocation(googleApiClient), 2);
            }
            InstoreLogger.logError("LocationUtils", "Timed out waiting for location update");
            return new LocationResponse(this.fusedLocationApi.getLastLocation(googleApiClient), 3);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The bound is inclusive. A negative age, where the fix timestamp is ahead of the clock, also
     * counts as fresh.
     */
    public static boolean isFresh(Location location, long maxAgeNanos) {
        return getLocationAgeNanos(location) <= maxAgeNanos;
    }

    /**
     * On API 17 and above, age is the elapsed-realtime difference, which is unaffected by
     * wall-clock changes: a fix at 1000000000 ns read at 3500000000 ns is 2.5 s old. Older devices
     * use wall-clock milliseconds converted to nanoseconds.
     */
    private static long getLocationAgeNanos(Location location) {
        if (Build.VERSION.SDK_INT >= 17) {
            return SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos();
        }
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis() - location.getTime());
    }

    /**
     * A null prefix selects the bare keys. Without a stored provider there is no saved location
     * and the method returns null. A missing time or elapsed-nanos value reads as 0.
     */
    public static Location loadLocation(SharedPreferences sharedPreferences, String str) {
        String concat;
        if (str == null) {
            concat = "";
        } else {
            concat = str;
        }
        String string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_PROVIDER");
        String string2 = sharedPreferences.getString(string, null);
        if (string2 == null) {
            return null;
        }
        Location location = new Location(string2);
        location.setTime(sharedPreferences.getLong(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_TIME"), 0));
        if (Build.VERSION.SDK_INT >= 17) {
            location.setElapsedRealtimeNanos(sharedPreferences.getLong(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ELAPSED_REALTIME_NANOS"), 0));
        }
        // A negative age means the stored timestamps are no longer valid (e.g. after a reboot)
        if (getLocationAgeNanos(location) < 0) {
            // Clearing the entries removes the provider key, so later loads with this prefix
            // return null at the provider check.
            saveLocation(sharedPreferences, null, str);
            return null;
        }
        // longBitsToDouble reverses the doubleToLongBits encoding used by saveLocation, so
        // coordinates round-trip bit for bit; missing keys decode to 0.0.
        location.setLatitude(Double.longBitsToDouble(sharedPreferences.getLong(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LATITUDE"), 0)));
        location.setLongitude(Double.longBitsToDouble(sharedPreferences.getLong(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LONGITUDE"), 0)));
        // Optional fields are applied only when their saved has-flag is true, so an absent
        // altitude, speed, bearing or accuracy stays unset on the rebuilt Location.
        if (sharedPreferences.getBoolean(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ALTITUDE"), false)) {
            location.setAltitude(Double.longBitsToDouble(sharedPreferences.getLong(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ALTITUDE"), 0)));
        }
        if (sharedPreferences.getBoolean(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_SPEED"), false)) {
            location.setSpeed(sharedPreferences.getFloat(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_SPEED"), 0));
        }
        if (sharedPreferences.getBoolean(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_BEARING"), false)) {
            location.setBearing(sharedPreferences.getFloat(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_BEARING"), 0));
        }
        if (sharedPreferences.getBoolean(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ACCURACY"), false)) {
            location.setAccuracy(sharedPreferences.getFloat(String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ACCURACY"), 0));
        }
        return location;
    }

    /**
     * Prefixes each constant key with the caller's string, or with nothing for null. A non-null
     * location writes every field; null removes the stored entries.
     */
    public static void saveLocation(SharedPreferences sharedPreferences, Location location, String str) {
        String concat;
        if (str == null) {
            concat = "";
        } else {
            concat = str;
        }
        SharedPreferences.Editor edit;
        if (location != null) {
            edit = sharedPreferences.edit();
            String string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_PROVIDER");
            edit = edit.putString(string, location.getProvider());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_TIME");
            edit = edit.putLong(string, location.getTime());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LATITUDE");
            edit = edit.putLong(string, Double.doubleToLongBits(location.getLatitude()));
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LONGITUDE");
            edit = edit.putLong(string, Double.doubleToLongBits(location.getLongitude()));
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ALTITUDE");
            // The altitude, speed, bearing and accuracy values are written even when their flag is
            // false; loadLocation reads them only when the flag is true.
            edit = edit.putBoolean(string, location.hasAltitude());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ALTITUDE");
            edit = edit.putLong(string, Double.doubleToLongBits(location.getAltitude()));
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_SPEED");
            edit = edit.putBoolean(string, location.hasSpeed());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_SPEED");
            edit = edit.putFloat(string, location.getSpeed());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_BEARING");
            edit = edit.putBoolean(string, location.hasBearing());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_BEARING");
            edit = edit.putFloat(string, location.getBearing());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ACCURACY");
            edit = edit.putBoolean(string, location.hasAccuracy());
            string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ACCURACY");
            edit = edit.putFloat(string, location.getAccuracy());
            // Elapsed nanos are written only on API 17 and above, which matches the condition
            // under which loadLocation reads them back.
            if (Build.VERSION.SDK_INT >= 17) {
                string = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ELAPSED_REALTIME_NANOS");
                edit.putLong(string, location.getElapsedRealtimeNanos());
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate loadLocation sees the new values.
            edit.apply();
            return;
        }
        // Removing the provider key alone is enough to make loadLocation return null; the other
        // keys are removed alongside it.
        edit = sharedPreferences.edit();
        String string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_PROVIDER");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_TIME");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LATITUDE");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_LONGITUDE");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ALTITUDE");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ALTITUDE");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_SPEED");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_SPEED");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_BEARING");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_BEARING");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_HAS_ACCURACY");
        edit = edit.remove(string2);
        string2 = String.valueOf(concat).concat("com.google.android.apps.instore.common.LocationUtils.KEY_ACCURACY");
        edit.remove(string2).apply();
    }
}
