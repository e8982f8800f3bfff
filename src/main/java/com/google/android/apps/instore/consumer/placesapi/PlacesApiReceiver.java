/*
 * Turns a Places API broadcast of place likelihoods into in-store alert handling. onReceive first
 * copies the intent's likelihood list, status and source into a DataHolder-backed
 * PlaceLikelihoodBuffer. It then walks each entry as a NearbyPlace, looks it up in the store
 * directory, and does several things for it: adds a GeofenceData item to one shared
 * HelpRequestBuilder, writes a debug event, may record it in the current-places table, and may
 * start a check-in. Flags gathered across the loop decide, after it ends, whether to request a
 * place update and whether to start or stop ProximityService, and the builder is logged last.
 * createPendingIntent supplies the broadcast PendingIntent aimed at this receiver.
 */
package com.google.android.apps.instore.consumer.placesapi;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.common.BackgroundScanControllerService;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.places.internal.PlaceImpl;
import com.google.android.gms.location.places.internal.PlaceLikelihoodEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ConsumerManager;
import unnamed.ConsumerPlacesFlags;
import unnamed.CheckinRequestData;
import unnamed.CurrentPlacesStore;
import unnamed.DataHolderBuilder;
import unnamed.DebugEvent;
import unnamed.DriveThruFlags;
import unnamed.EventHelper;
import unnamed.EventLogger;
import unnamed.GeofenceData;
import unnamed.HelpRequestBuilder;
import unnamed.IntArrayMessage;
import unnamed.Identifiable;
import unnamed.NearbyPlace;
import unnamed.ParcelReader;
import unnamed.PlaceInfo;
import unnamed.PlaceDataKeys;
import unnamed.PlaceDataRow;
import unnamed.PlaceLikelihoodBuffer;
import unnamed.PlaceLikelihoodSource;
import unnamed.PlacesManager;
import unnamed.Preconditions;
import unnamed.SessionIdManager;
import unnamed.StoreDirectoryManager;
import unnamed.WakefulReceiver;

public class PlacesApiReceiver extends WakefulReceiver {
    public PlacesApiReceiver() {
    }

    /**
     * Returns early, with only a log line, when the buffer can't be built, holds no rows, or no
     * account is set, so nothing below runs in those cases.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays null unless the intent carries all three extras and the place list can be read;
        // the null check after parsing relies on this.
        PlaceLikelihoodBuffer likelihoodBuffer = null;

        if (intent != null) {
            Preconditions.checkNotNull(context, "context must not be null");
            // All three extras must be present; if any one is missing, parsing is skipped and the
            // receiver logs an error.
            if (intent != null &&
                    intent.hasExtra("com.google.android.gms.location.places.PlaceLikelihoodBuffer.PLACE_LIST_EXTRA_KEY") &&
                    intent.hasExtra("com.google.android.gms.location.places.PlaceLikelihoodBuffer.STATUS_EXTRA_KEY") &&
                    intent.hasExtra("com.google.android.gms.location.places.PlaceLikelihoodBuffer.SOURCE_EXTRA_KEY")) {
                ArrayList<PlaceLikelihoodEntity> entities = ParcelReader.readList(intent, "com.google.android.gms.location.places.PlaceLikelihoodBuffer.PLACE_LIST_EXTRA_KEY", PlaceLikelihoodEntity.CREATOR);
                if (entities != null) {
                    Status rawStatus = ParcelReader.readParcelable(intent, "com.google.android.gms.location.places.PlaceLikelihoodBuffer.STATUS_EXTRA_KEY", Status.CREATOR);
                    // A missing status falls back to Status.SUCCESS so the status code below can always
                    // be read.
                    Status status = rawStatus == null ? Status.SUCCESS : rawStatus;
                    // The -1 default is only reached if the extra exists but is not an int, since
                    // hasExtra was checked above.
                    int source = intent.getIntExtra("com.google.android.gms.location.places.PlaceLikelihoodBuffer.SOURCE_EXTRA_KEY", -1);
                    // Each PlaceLikelihoodEntity becomes one row of this builder, with the columns
                    // set below.
                    DataHolderBuilder builder = DataHolder.builder(PlaceDataKeys.PLACE_LIKELIHOOD_FIELDS);
                    // A LinkedHashSet drops duplicates across places but keeps first-seen order,
                    // so two places sharing one attribution contribute it once to the joined
                    // string.
                    LinkedHashSet<String> attributionSet = new LinkedHashSet<>();

                    for (PlaceLikelihoodEntity p : entities) {
                        PlaceImpl place = p.place;
                        // The field count only sizes the ContentValues; the puts below decide
                        // which columns the row really has.
                        int fieldCount = PlaceDataKeys.PLACE_FIELDS.length;
                        ContentValues cv = new ContentValues(fieldCount);
                        cv.put("place_id", place.getId());
                        cv.put("place_types", PlaceDataRow.encodeIntList(place.getPlaceTypes()));
                        cv.put("place_name", place.getName());
                        cv.put("place_address", place.getAddress());
                        cv.put("place_phone_number", place.getPhoneNumber());
                        List attributions = place.getAttributions();
                        byte[] attributionBytes;
                        // A null or empty attribution list is stored as null, not as an empty
                        // message.
                        if (attributions != null && !attributions.isEmpty()) {
                            IntArrayMessage arrMsg = new IntArrayMessage();
                            arrMsg.strings = (String[]) attributions.toArray(new String[0]);
                            attributionBytes = Identifiable.toByteArray(arrMsg);
                        } else {
                            attributionBytes = null;
                        }

                        cv.put("place_attributions", attributionBytes);
                        // The lat/lng, viewport and website columns are only put when the value is
                        // non-null, so such rows simply lack those keys.
                        if (place.getLatLng() != null) {
                            cv.put("place_lat_lng", ParcelReader.marshal(place.getLatLng()));
                        }

                        cv.put("place_level_number", place.getLevelNumber());
                        if (place.getViewport() != null) {
                            cv.put("place_viewport", ParcelReader.marshal(place.getViewport()));
                        }

                        if (place.getWebsiteUri() != null) {
                            cv.put("place_website_uri", place.getWebsiteUri().toString());
                        }

                        cv.put("place_is_permanently_closed", place.isPermanentlyClosed());
                        cv.put("place_rating", place.getRating());
                        cv.put("place_price_level", place.getPriceLevel());
                        cv.put("place_is_logging_enabled", place.loggingEnabled);
                        cv.put("place_likelihood", p.likelihood);
                        // The whole entity is also marshalled into "data", next to the broken-out
                        // columns.
                        cv.put("data", ParcelReader.marshal(p));
                        builder.addRow(cv);
                        if (attributions != null) {
                            attributionSet.addAll(attributions);
                        }
                    }

                    String attributionString = ParcelReader.joinAttributions(attributionSet);
                    Bundle extras = new Bundle();
                    // The attributions extra is left out entirely when no place had attributions.
                    if (!TextUtils.isEmpty(attributionString)) {
                        extras.putString("com.google.android.gms.location.places.PlaceLikelihoodBuffer.ATTRIBUTIONS_EXTRA_KEY", attributionString);
                    }

                    int statusCode = status.getStatusCode();
                    // The status code comes from the received Status, or from Status.SUCCESS when
                    // none was sent.
                    DataHolder holder = new DataHolder(builder, statusCode, extras, -1);
                    likelihoodBuffer = new PlaceLikelihoodBuffer(holder, source, context);
                }
            }
        }

        // A missing buffer is logged as an error and an empty one only as info; both stop
        // processing.
        if (likelihoodBuffer == null) {
            InstoreLogger.logError("PlacesApiReceiver", "Got no place likelihood buffer");
            return;
        } else if (likelihoodBuffer.getCount() == 0) {
            InstoreLogger.logInfo("PlacesApiReceiver", "Got empty likelihood buffer");
            return;
        }

        // The account is checked before any entry is handled, and its name is needed later for the
        // place-update intent.
        Account account = ConsumerManager.getInstance(context).getAccount();
        if (account == null) {
            InstoreLogger.logError("PlacesApiReceiver", "Not responding to alerts because account is not set.");
            return;
        }

        HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(context);
        Iterator<PlaceLikelihoodSource> eventIter = likelihoodBuffer.iterator();
        EventHelper eventHelper = EventHelper.getInstance(context);
        // Collects the place ids of directory stores entered via source 102; the list goes to
        // ProximityService after the loop and may repeat an id if the same store appears twice.
        List<String> list1 = new ArrayList<>();
        // These three flags are only ever set to true inside the loop, so each follow-up service
        // call happens at most once per broadcast, however many entries trigger it.
        boolean stopProximity = false;
        boolean enterSemiAlert = false;
        boolean requestPlaceUpdate = false;

        while (eventIter.hasNext()) {
            PlaceLikelihoodSource placeLikelihood = eventIter.next();

            // Every entry shares the buffer's single source value.
            int source = likelihoodBuffer.source;
            float likelihood = placeLikelihood.getLikelihood();
            String placeId = placeLikelihood.getPlace().getId();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            NearbyPlace nearbyPlace = new NearbyPlace(context, likelihood, source, placeId, elapsedRealtime);

            // find store in store directory
            CheckinRequestData storeData = StoreDirectoryManager.getInstance(context).findStoreById(nearbyPlace.placeId);

            // Place updates are only handled for stores known to the directory
            if (!nearbyPlace.isPlaceUpdate() || storeData != null) {
                // The three branches differ in alertType (1, 2 or 0), and only the first also sets
                // a transition and only the first two carry the likelihood.
                if (nearbyPlace.isUpdateSource()) {
                    // Map the alert source to a geofence transition
                    int transition;
                    // Source 102 maps to transition 1, 103 to 2 and 104 to 4; any other update
                    // source gets -1.
                    switch (nearbyPlace.source) {
                        case 102:
                            transition = 1;
                            break;
                        case 103:
                            transition = 2;
                            break;
                        case 104:
                            transition = 4;
                            break;
                        default:
                            transition = -1;
                            break;
                    }
                    // Every branch sets eventType to 1, which is what the final check before
                    // logging tests.
                    helpRequestBuilder.logEvent.eventType = 1;
                    GeofenceData geofenceData = new GeofenceData();
                    geofenceData.alertType = 1;
                    geofenceData.transition = transition;
                    geofenceData.featureId = nearbyPlace.featureId;
                    geofenceData.likelihood = nearbyPlace.likelihood;
                    helpRequestBuilder.items.add(geofenceData);
                } else if (nearbyPlace.isPlaceUpdate()) {
                    helpRequestBuilder.logEvent.eventType = 1;
                    GeofenceData geofenceData = new GeofenceData();
                    geofenceData.alertType = 2;
                    geofenceData.featureId = nearbyPlace.featureId;
                    geofenceData.likelihood = nearbyPlace.likelihood;
                    helpRequestBuilder.items.add(geofenceData);
                } else {
                    helpRequestBuilder.logEvent.eventType = 1;
                    GeofenceData geofenceData = new GeofenceData();
                    geofenceData.alertType = 0;
                    geofenceData.featureId = nearbyPlace.featureId;
                    helpRequestBuilder.items.add(geofenceData);
                }

                InstoreLogger.logInfo("PlaceAlertWrapper", "got alerts for " + nearbyPlace.placeId
                        + " via source " + nearbyPlace.source
                        + " with confidence " + nearbyPlace.likelihood
                        + " feature id: " + nearbyPlace.featureId);

                // For feature id F and likelihood 0.75 the message reads "F likelihood:0.75".
                String eventMessage = nearbyPlace.featureId + " likelihood:" + nearbyPlace.likelihood;
                String eventName = null;
                // Source 105 has an event name here but no case in the transition switch above.
                switch (nearbyPlace.source) {
                    case 102:
                        eventName = "nearby_enter_alert";
                        break;
                    case 103:
                        eventName = "nearby_exit_alert";
                        break;
                    case 104:
                        eventName = "nearby_dwell_alert";
                        break;
                    case 105:
                        eventName = "at_place_alert";
                        break;
                    default:
                        break;
                }
                // An unknown source still added its geofence item above; only the debug event is
                // skipped.
                if (eventName == null) {
                    InstoreLogger.logWarning("CopresenceLogHelper", "Unknown source " + nearbyPlace.source + " from placesApi");
                } else {
                    eventHelper.eventLogger.insertEvent(new DebugEvent(eventName, eventMessage));
                }

                // Non-exit entries from an alert source are written to the "places" table, and
                // CONFLICT_REPLACE replaces a clashing row instead of failing the insert.
                if (!nearbyPlace.isExit() && nearbyPlace.isAlertSource()) {
                    CurrentPlacesStore placesStore = nearbyPlace.placesStore;
                    ContentValues values = new ContentValues();
                    values.put("placeId", nearbyPlace.placeId);
                    values.put("alertTs", Long.valueOf(nearbyPlace.alertTs));
                    values.put("source", Integer.valueOf(nearbyPlace.source));
                    values.put("likelihood", Float.valueOf(nearbyPlace.likelihood));
                    placesStore.getWritableDatabase().insertWithOnConflict("places", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // The Wi-Fi scan is requested through the store's own context and only when
                    // the active-scan flag is on.
                    if (nearbyPlace.isAlertSource() && ConsumerPlacesFlags.placesActiveWifiScanEnabled.get().booleanValue()) {
                        BackgroundScanControllerService.requestScan(placesStore.context, "placesApiTrigger");
                    }
                }

                // Once an entry is both an alert source and an update source the flag stays true;
                // other entries keep its earlier value.
                requestPlaceUpdate = nearbyPlace.isAlertSource() && nearbyPlace.isUpdateSource() ? true : requestPlaceUpdate;

                // Drive-thru handling needs a directory match that has posConfigs, with the
                // precision flag on.
                if (storeData != null
                        && storeData.posConfigs != null
                        && DriveThruFlags.driveThruPrecisionEnabled.get().booleanValue()) {
                    if (nearbyPlace.source == 102) {
                        enterSemiAlert = true;
                        list1.add(storeData.placeId);
                    }

                    // An exit for any such store asks for the proximity service to stop, even if
                    // another entry in the same broadcast asked it to enter the semi-alert state.
                    if (nearbyPlace.isExit()) {
                        stopProximity = true;
                    }
                }

                // This runs per entry, so several place-update entries in one broadcast can each
                // start a check-in; an empty result from getPlacesWithin(0) starts none.
                if (nearbyPlace.isPlaceUpdate() && ConsumerPlacesFlags.placesUpdateStoreCheckInEnabled.get().booleanValue()) {
                    PlacesManager placesManager = PlacesManager.getInstance(context);
                    List<PlaceInfo> checkIns = placesManager.getPlacesWithin(0);
                    if (!checkIns.isEmpty()) {
                        InstoreLogger.logInfo("PlacesApiReceiver", "Place update alert trigger store level check-in");
                        CheckInService.startCheckIn(context, null, checkIns);
                    }
                }
            }
        }

        // The place update is only forwarded when the installed com.google.android.gms package
        // meets the version threshold; a lower version is skipped with no log line.
        if (requestPlaceUpdate && ConsumerPlacesFlags.placesUpdateEnabled.get().booleanValue()) {
            try {
                if (context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode >= 7240000) {
                    EventService.forwardIntent(context, EventService.createStartPlaceUpdateIntent(context, account.name));
                }
            } catch (PackageManager.NameNotFoundException e) {
                InstoreLogger.logInfo("PlacesApiReceiver", "Gcore not available.");
            }
        }

        // When both flags are set, the enter intent is sent before the stop intent.
        if (enterSemiAlert) {
            context.startService(ProximityService.createEnterSemiAlertStateIntent(context, list1));
        }

        if (stopProximity) {
            context.startService(ProximityService.createStopServiceIntent(context, 1));
        }

        // Logs only when the loop handled at least one entry and so set eventType to 1.
        if (helpRequestBuilder.logEvent.eventType != 0) {
            SessionIdManager sessionIdManager = SessionIdManager.getInstance(context);
            // The current session id is set as the display name before the request is built.
            helpRequestBuilder.setDisplayName(sessionIdManager.getSessionId());
            EventLogger.getInstance(context).logEvent(helpRequestBuilder.build());
        }
    }

    /**
     * The intent targets this receiver, and request code 0 with no flags means repeated calls
     * match the same existing PendingIntent instead of making a new one.
     */
    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, PlacesApiReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
