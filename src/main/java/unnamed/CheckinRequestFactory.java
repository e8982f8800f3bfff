/*
 * Assembles the CheckinRequest for a check-in from the beacons in range, the places nearby and,
 * when location permission is held, a location fix. createRequest reads the account and session
 * id, logs the beacons, asks LocationHelper for a fix while timing it and reporting the outcome to
 * EventLogger, merges the places from PlacesManager with the caller's list, and fills the request.
 * Beacons, location and currentPlaces stay unset when there is nothing for them, and request
 * metadata is attached last. The public constructor fetches every collaborator as a shared
 * instance through getInstance.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Factory that construct a {@link CheckinRequest} for consumer checkin.
 */
public final class CheckinRequestFactory {
    private final Context context;
    private final ConsumerManager consumerManager;
    private final LocationHelper locationHelper;
    private final PlacesManager placesManager;
    private final SessionIdManager sessionIdManager;
    private final EventLogger eventLogger;
    private final PermissionUtils permissionUtils;
    private final RequestMetaDataFactory requestMetaDataFactory;

    public CheckinRequestFactory(Context context) {
        this(context, ConsumerManager.getInstance(context), LocationHelper.getInstance(context), SessionIdManager.getInstance(context),
                PlacesManager.getInstance(context), EventLogger.getInstance(context), PermissionUtils.getInstance(context),
                RequestMetaDataFactory.getInstance(context));
    }

    private CheckinRequestFactory(Context context, ConsumerManager consumerManager,
            LocationHelper locationHelper, SessionIdManager sessionIdManager,
            PlacesManager placesManager, EventLogger eventLogger, PermissionUtils permissionUtils,
            RequestMetaDataFactory requestMetaDataFactory) {
        this.context = context;
        this.consumerManager = consumerManager;
        this.locationHelper = locationHelper;
        this.sessionIdManager = sessionIdManager;
        this.placesManager = placesManager;
        this.eventLogger = eventLogger;
        this.permissionUtils = permissionUtils;
        this.requestMetaDataFactory = requestMetaDataFactory;
    }

    /**
     * Returns a new {@link CheckinRequest} with the given beacons, current place list and
     * current location.
     *
     * @param beaconInfos the beacons within range which will be added to request
     */
    public final CheckinRequest createRequest(List<BeaconInfo> beaconInfos,
            List<PlaceInfo> currentPlaces) {
        String accountName = this.consumerManager.getAccountName();
        String sessionId = this.sessionIdManager.getSessionId();

        // beaconInfos must be non-null, as size() is called on it; each beacon becomes "id : rssi"
        // text for the log line only, e.g. id B1 at -70 gives "B1 : -70".
        List beaconInfoList = new ArrayList(beaconInfos.size());
        for (BeaconInfo beaconInfo : beaconInfos) {
            beaconInfoList.add(beaconInfo.beaconId + " : " + beaconInfo.rssi);
        }
        // The capacity is only a sizing hint: 43 is the fixed text, 31 for "Check-in request for
        // consumer: " plus 12 for " sessionId: ", and String.valueOf counts a null name as 4
        // characters.
        InstoreLogger.logInfo("CheckinRequestFactory", new StringBuilder(
                (String.valueOf(accountName).length() + 43) + String.valueOf(sessionId).length())
                .append("Check-in request for consumer: ")
                .append(accountName).append(" sessionId: ").append(sessionId).toString());
        String valueOf = String.valueOf(TextUtils.join(",", beaconInfoList));
        InstoreLogger.logInfo("CheckinRequestFactory",
                valueOf.length() != 0 ? "Check-in beacon(s): ".concat(valueOf)
                        : new String("Check-in beacon(s): "));

        // Without location permission, location stays null and the request carries no location.
        Location location = null;
        if (permissionUtils.hasLocationPermission()) {
            // Both readings use SystemClock.elapsedRealtime, so their difference is the lookup's
            // duration in milliseconds, unaffected by changes to the wall clock.
            long currentTimeMillis = SystemClock.elapsedRealtime();
            LocationResponse location2 = this.locationHelper.getLocation(102,
                    ConsumerPlacesFlags.maxLocationFixRadiusMeters.get().floatValue(),
                    ConsumerPlacesFlags.maxLocationFixElapsedNanos.get().longValue());
            long currentTimeMillis2 = SystemClock.elapsedRealtime() - currentTimeMillis;
            // A null or stale response is logged as a failure with event type 46; a stale one is
            // non-null, so it still goes on to the timing event and into the request.
            if (location2 == null || location2.isStale()) {
                String valueOf2 = String.valueOf(location2);
                InstoreLogger.logError("CheckinRequestFactory", new StringBuilder(String.valueOf(valueOf2).length() + 37)
                        .append("location request resulted in failure:").append(valueOf2).toString());
                EventLogger eventLogger = this.eventLogger;
                HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
                helpRequestBuilder.logEvent.eventType = 46;
                eventLogger.logEvent(helpRequestBuilder.build());
            }
            if (location2 != null) {
                EventLogger eventLogger2 = this.eventLogger;
                HelpRequestBuilder helpRequestBuilder2 = new HelpRequestBuilder(this.context);
                int i = location2.freshness;
                helpRequestBuilder2.logEvent.eventType = 45;
                LocationRequestTiming locationRequestTiming = new LocationRequestTiming();
                // The duration is narrowed to int, e.g. a 1500 ms lookup is stored as 1500, beside
                // the freshness the response reported.
                locationRequestTiming.elapsedMillis = (int) currentTimeMillis2;
                locationRequestTiming.freshness = i;
                helpRequestBuilder2.logEvent.locationRequestTiming = locationRequestTiming;
                eventLogger2.logEvent(helpRequestBuilder2.build());
                location = location2.location;
            }
        }

        // The HashSet merges both sources so places equal under PlaceInfo's equality appear once;
        // a null currentPlaces leaves only PlacesManager's places, and the set's iteration order
        // decides the array order.
        Set hashSet = new HashSet(this.placesManager.getPlacesWithin(-1L));
        if (currentPlaces != null) {
            hashSet.addAll(currentPlaces);
        }
        CheckinRequest checkinRequest = new CheckinRequest();
        checkinRequest.sessionId = sessionId;
        // An empty beacon list leaves beacons unset rather than setting an empty array.
        if (!beaconInfos.isEmpty()) {
            checkinRequest.beacons = (BeaconInfo[]) beaconInfos.toArray(new BeaconInfo[beaconInfos.size()]);
        }
        if (location != null) {
            checkinRequest.location = LocationUtils.toLocationInfo(location);
            Object[] objArr = new Object[2];
            // The coordinates are logged as the integers held in latLng, as produced by
            // LocationUtils.toLocationInfo.
            objArr[0] = Integer.valueOf(checkinRequest.location.latLng.latitude);
            objArr[1] = Integer.valueOf(checkinRequest.location.latLng.longitude);
            InstoreLogger.logInfo("CheckinRequestFactory", new StringBuilder(47)
                    .append("Check-in with location ").append(objArr[0]).append(", ").append(objArr[1]).toString());
        }
        if (!hashSet.isEmpty()) {
            checkinRequest.currentPlaces = (PlaceInfo[]) hashSet.toArray(new PlaceInfo[hashSet.size()]);
            List arrayList = new ArrayList(hashSet.size());
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                PlaceInfo placeInfo = (PlaceInfo) it.next();
                arrayList.add(placeInfo.placeId + " : " + placeInfo.confidence);
            }
            String valueOf4 = String.valueOf(TextUtils.join(",", arrayList));
            InstoreLogger.logInfo("CheckinRequestFactory", valueOf4.length() != 0 ? "Check-in request with current places: ".concat(valueOf4) : new String("Check-in request with current places: "));
        }

        // Metadata is set after every other field of the request.
        checkinRequest.requestMetadata = this.requestMetaDataFactory.createRequestMetaData(true, true);
        return checkinRequest;
    }
}
