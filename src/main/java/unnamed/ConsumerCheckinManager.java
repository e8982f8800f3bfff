/*
 * Decides whether to check the consumer in, sends the check-in online or through an offline
 * strategy, and applies the result. checkIn drops suppressed beacons, requires active location, no
 * incognito mode, a current account and a beacon or store that CheckInStateStore says needs
 * check-in, then builds the request with CheckinRequestFactory. It tries the CHECK_IN RPC when an
 * auth token exists and the network or a flag allows it, and otherwise, or after a network error,
 * queues an offline check-in. handleCheckinResponse records and logs the result and, when stores
 * came back, publishes them to CheckedInStoreManager and schedules their removal. One instance is
 * shared through getInstance.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService;
import com.google.android.apps.instore.consumer.offline.notification.OfflineNotificationService;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;
import com.google.android.apps.instore.consumer.receiver.RemoveCurrentStoreReceiver;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Responsible for check-in initiation and for handling the check-in responses.
 */
public final class ConsumerCheckinManager {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static ConsumerCheckinManager instance;
    /**
     * How long checked-in stores are kept before the alarm set in handleCheckinResponse removes
     * them; the flag is created with a default of 10 minutes, 600,000 ms.
     */
    private static ConfigFlag<Long> atStoreTimeoutMillis =
            ConfigFlag.create("instore.consumer.checkin.consumer_check_in_manager.at_store_timeout_millis", Long.valueOf(TimeUnit.MINUTES.toMillis(10)));
    private static final boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= 23;
    /**
     * When true, the online RPC is tried even if no network is reported; the flag is created
     * defaulting to true on API level 23 and later and false before.
     */
    private static ConfigFlag<Boolean> attemptOnlineWhenOffline =
            ConfigFlag.create("instore.consumer.checkin.consumer_check_in_manager.attempt_online_when_offline", Boolean.valueOf(isMarshmallowOrLater));
    public final Context context;
    private final ConsumerManager accountManager;
    public final CheckedInStoreManager checkedInStoreManager;
    private final CheckinRequestFactory checkinRequestFactory;
    public final CheckinServices services;
    /**
     * Decides whether beacons or a store still need check-in, records completed check-ins and
     * holds the counter that numbers offline attempts.
     */
    public final CheckInStateStore checkinStore;
    private final ConnectivityManager connectivityManager;
    private final EventHelper analyticsLogger;
    private final SessionIdManager sessionManager;
    private final EventLogger clearcutLogger;
    private final OfflineCheckinFactory offlineCheckinFactory;
    /**
     * execute on this queue returns a boolean, and the offline strategy's response is awaited only
     * when it is true.
     */
    private final OfflineRequestManager offlineCheckinQueue;

    public static ConsumerCheckinManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no Activity; once instance
            // exists, the context of later calls is ignored.
            context = context.getApplicationContext();
            instance = new ConsumerCheckinManager(context, new CheckinServices(context),
                    new CheckinRequestFactory(context), ConnectivityManager.getInstance(context),
                    EventHelper.getInstance(context), SessionIdManager.getInstance(context), EventLogger.getInstance(context),
                    OfflineRequestManager.getInstance(context), OfflineCheckinFactory.defaultFactory);
        }
        return instance;
    }

    private ConsumerCheckinManager(Context context, CheckinServices checkinServices,
            CheckinRequestFactory checkinRequestFactory, ConnectivityManager instanceIfConnected,
            EventHelper analyticsLogger, SessionIdManager sessionManager,
            EventLogger clearcutLogger, OfflineRequestManager offlineQueue,
            OfflineCheckinFactory offlineCheckinFactory) {
        this.context = context;
        this.accountManager = ConsumerManager.getInstance(context);
        this.checkedInStoreManager = CheckedInStoreManager.getInstance(context);
        this.checkinRequestFactory = checkinRequestFactory;
        this.services = checkinServices;
        this.checkinStore = CheckInStateStore.getInstance(context);
        this.connectivityManager = instanceIfConnected;
        this.analyticsLogger = analyticsLogger;
        this.sessionManager = sessionManager;
        this.clearcutLogger = clearcutLogger;
        this.offlineCheckinQueue = offlineQueue;
        this.offlineCheckinFactory = offlineCheckinFactory;
    }

    /**
     * Initiates check-in for the current account.
     *
     * @param beaconInfos the beacons within range
     */
    public final void checkIn(List<BeaconInfo>beaconInfos, List<PlaceInfo> currentPlaces)
            throws SupportException {
        // locationActive needs both the permission and an enabled GPS or network provider; when it
        // is false the method ends without checking in or throwing.
        boolean locationActive;
        if (!PermissionUtils.getInstance(this.context).hasLocationPermission()) {
            InstoreLogger.logWarning("ConsumerCheckinManager", "Unable to check in due to Location permissions");
            locationActive = false;
        } else {
            LocationManager locationManager = (LocationManager) this.context.getSystemService("location");
            locationActive = locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
            if (!locationActive) {
                InstoreLogger.logWarning("ConsumerCheckinManager", "Unable to check in because Location is turned off");
            }
        }
        if (locationActive) {
            // Incognito mode ends the attempt before suppression, the account or any store state
            // is looked at.
            if (IncognitoManager.getInstance(this.context).isIncognito()) {
                InstoreLogger.logInfo("ConsumerCheckinManager", "Not checking in due to incognito mode.");
                return;
            }

            // Suppression check.
            // Create a (potentially) new list of beacons that have not been suppressed.
            List<BeaconInfo> list = beaconInfos instanceof ArrayList ? beaconInfos : new ArrayList(beaconInfos);
            // An ArrayList argument is filtered in place, so suppressed beacons leave the caller's
            // own list; other lists are copied first. Walking backwards means each removal shifts
            // only indices already checked: with three beacons and index 1 suppressed, index 2 was
            // checked before the remove.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (CheckinSuppressionManager.getInstance(this.context).isSuppressedFor(list.get(i))) {
                    list.remove(i);
                }
            }

            // A null or empty account name stops the check-in; the name captured here is compared
            // again in handleCheckinResponse.
            String currentAccount = getCurrentAccount();
            if (TextUtils.isEmpty(currentAccount)) {
                InstoreLogger.logError("ConsumerCheckinManager", "not checking in because current account is null");
                return;
            }
            // shouldCheckInBeacons sees only the unsuppressed beacons; currentPlaces must be
            // non-null here, and the scan stops at the first place whose store needs check-in.
            boolean shouldCheckIn = this.checkinStore.shouldCheckInBeacons(list);
            Iterator<PlaceInfo> placeIterator = currentPlaces.iterator();
            boolean shouldCheckInStorePlace = false;
            while (placeIterator.hasNext()) {
                PlaceInfo placeInfo = placeIterator.next();
                if (placeInfo.store != null && this.checkinStore.shouldCheckInStore(placeInfo.store)) {
                    shouldCheckInStorePlace = true;
                    break;
                }
            }
            // Either reason is enough; the request still carries every unsuppressed beacon and the
            // full place list.
            if (shouldCheckIn || shouldCheckInStorePlace) {
                List<BeaconInfo> unmodifiableBeaconList = Collections.unmodifiableList(list);
                // The notification service is told before any network work, and the finally block
                // pairs this with endPreCheckIn on the same list whether the attempt succeeds,
                // returns early or throws.
                CheckinNotificationService.startCheckIn(this.context, unmodifiableBeaconList, currentPlaces);
                try {
                    CheckinRequest createRequest = this.checkinRequestFactory.createRequest(list, currentPlaces);
                    CheckinResponse response = null;
                    // Offline reason: 0 online, 1 network error, 2 no connection, 3 no auth token.
                    int offlineReason;
                    // Without an auth token for the account no RPC is tried and the check-in goes
                    // straight to the offline path.
                    if (!RpcUtils.hasAuthToken(this.context, currentAccount, RpcUtils.buildAuthScope())) {
                        offlineReason = 3;
                    } else if (attemptOnlineWhenOffline.get().booleanValue() || ConnectivityManager.isNetworkPresent(this.connectivityManager.connectionState)) {
                        try {
                            EventHelper eventHelper = this.analyticsLogger;
                            String str = createRequest.sessionId;
                            BeaconInfo[] beaconInfoArr = createRequest.beacons;
                            StoreId storeId = createRequest.storeId;
                            String storeText = storeId == null ? "" : storeId.toString();
                            String beaconsText = beaconInfoArr == null ? "" : TextUtils.join(",", beaconInfoArr);
                            // The capacity hint 24 is the length of the fixed labels: 8 for
                            // "session:", 9 for ",beacons:" and 7 for ",store:".
                            eventHelper.eventLogger.insertEvent(new DebugEvent("start_online_checkin_in", new StringBuilder(((String.valueOf(str).length() + 24) + String.valueOf(beaconsText).length()) + String.valueOf(storeText).length()).append("session:").append(str).append(",beacons:").append(beaconsText).append(",store:").append(storeText).toString()));
                            EventLogger eventLogger = this.clearcutLogger;
                            HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
                            helpRequestBuilder.logEvent.eventType = 39;
                            // Event type 39 marks the start of the online attempt, with the
                            // session id as display name.
                            eventLogger.logEvent(helpRequestBuilder.setDisplayName(SessionIdManager.getInstance(this.context).getSessionId()).build());
                            InstoreLogger.logDebug("ConsumerCheckinManager", "Online check-in started");
                            CheckinServices checkinServices = this.services;
                            String accountName = checkinServices.accountManager.getAccountName();
                            RpcServices rpcServices = checkinServices.rpcHelper;
                            // The RPC posts the request to consumers/checkin and expects a
                            // CONSUMER_CHECKIN response parsed into a CheckinResponse template,
                            // under the check-in RPC settings.
                            RpcRequestBuilder rpcRequestBuilder = new RpcRequestBuilder<>();
                            rpcRequestBuilder.requestType = "CHECK_IN";
                            rpcRequestBuilder.body = createRequest;
                            rpcRequestBuilder.responseType = "CONSUMER_CHECKIN";
                            rpcRequestBuilder.responseTemplate = new CheckinResponse();
                            rpcRequestBuilder.path = "consumers/checkin";
                            rpcRequestBuilder.method = "POST";
                            rpcRequestBuilder.policy = RpcServices.CHECK_IN_RPC_SETTINGS.rpcSettings;
                            RpcRequest rpcRequest = rpcRequestBuilder.build();
                            InstoreLogger.logInfo("RpcServices", "Making consumer check-in rpc");
                            // The responseType of the result tells success from failure; any type
                            // other than CONSUMER_CHECKIN means there is no usable body.
                            RpcResponse rpcResponse = rpcServices.rpcService.sendSync(rpcRequest);
                            String sessionId = checkinServices.sessionManager.getSessionId();
                            String status = rpcResponse.responseType;
                            if (!ParcelReader.equal((Object) status, (Object) "CONSUMER_CHECKIN")) {
                                InstoreLogger.logError("CheckinRpcHelper", "error checking consumer in");
                                // NETWORK_ERROR is logged with event type 8 and thrown as
                                // CheckInFailedException, which the catch below turns into an
                                // offline attempt; RETRYABLE_SERVER_ERROR throws SupportException
                                // out of checkIn; any other type throws CheckInFailedException
                                // that ends the check-in with no offline attempt.
                                switch (status) {
                                    case "NETWORK_ERROR": {
                                        Context checkinContext = checkinServices.context;
                                        HelpRequestBuilder errorRequestBuilder = new HelpRequestBuilder(checkinServices.context);
                                        errorRequestBuilder.logEvent.eventType = 8;
                                        errorRequestBuilder.logEvent.rpcError = new RpcError();
                                        errorRequestBuilder.logEvent.rpcError.errorType = 4;
                                        errorRequestBuilder.logEvent.rpcError.rpcMethod = new RpcMethod();
                                        errorRequestBuilder.logEvent.rpcError.rpcMethod.name = "consumerCheckIn";
                                        EventLogger.logEventForAccount(checkinContext, accountName, errorRequestBuilder.setDisplayName(sessionId).build());
                                        InstoreLogger.logError("CheckinRpcHelper", "error checking consumer in: network error");
                                        throw new CheckInFailedException(status);
                                    }
                                    case "RETRYABLE_SERVER_ERROR":
                                        InstoreLogger.logError("CheckinRpcHelper", "error checking consumer in: retryable server error");
                                        throw new SupportException();
                                    default:
                                        InstoreLogger.logError("CheckinRpcHelper", "error checking consumer in: non-retryable server error");
                                        throw new CheckInFailedException(status);
                                }
                            }
                            CheckinResponse onlineResponse = (CheckinResponse) rpcResponse.protoResponse;
                            // A success type without a parsed body propagates as SupportException,
                            // like a retryable server error.
                            if (onlineResponse == null) {
                                InstoreLogger.logError("CheckinRpcHelper", "null ConsumerCheckinResponse, retrying...");
                                throw new SupportException();
                            }
                            InstoreLogger.logDebug("ConsumerCheckinManager", "Online check-in succeeded");
                            offlineReason = 0;
                            response = onlineResponse;
                        } catch (CheckInFailedException e) {
                            InstoreLogger.logWarningWithError("ConsumerCheckinManager", "Online check-in failed", e);
                            // Only a network error goes on to offline check-in with reason 1;
                            // other failures return here, and the finally block still ends the
                            // pre-check-in notification.
                            if (!"NETWORK_ERROR".equals(e.errorCode)) {
                                return;
                            }
                            offlineReason = 1;
                        }
                    } else {
                        offlineReason = 2;
                    }
                    if (response == null) {
                        InstoreLogger.logInfo("ConsumerCheckinManager", new StringBuilder(37).append("Starting offline. Reason: ").append(offlineReason).toString());
                        EventLogger eventLogger2 = this.clearcutLogger;
                        HelpRequestBuilder helpRequestBuilder2 = new HelpRequestBuilder(this.context);
                        // Event type 43 records which offline reason applied, with the session id
                        // as display name.
                        helpRequestBuilder2.logEvent.eventType = 43;
                        OfflineReason offlineReason2 = new OfflineReason();
                        offlineReason2.reason = offlineReason;
                        helpRequestBuilder2.logEvent.offlineReason = offlineReason2;
                        eventLogger2.logEvent(helpRequestBuilder2.setDisplayName(SessionIdManager.getInstance(this.context).getSessionId()).build());
                        EventHelper eventHelper2 = this.analyticsLogger;
                        String str = createRequest.sessionId;
                        BeaconInfo[] beaconInfoArr = createRequest.beacons;
                        StoreId storeId = createRequest.storeId;
                        String storeText = storeId == null ? "" : storeId.toString();
                        String beaconsText = beaconInfoArr == null ? "" : TextUtils.join(",", beaconInfoArr);
                        eventHelper2.eventLogger.insertEvent(new DebugEvent("start_offline_check_in", new StringBuilder(((String.valueOf(str).length() + 24) + String.valueOf(beaconsText).length()) + String.valueOf(storeText).length()).append("session:").append(str).append(",beacons:").append(beaconsText).append(",store:").append(storeText).toString()));
                        // incrementAndGet gives each offline attempt an id one higher than the
                        // last, taken from CheckInStateStore.
                        OfflineCheckinConnectionStrategy offlineCheckin = this.offlineCheckinFactory.createOfflineCheckin(this.context, currentAccount, createRequest, this.checkinStore.lastCheckInElapsed.incrementAndGet());
                        // Without an answer from a terminal the latch is never released.
                        boolean answered = this.offlineCheckinQueue.execute(offlineCheckin);
                        // A false result from execute skips waiting; both that and a null answer
                        // end in SupportException.
                        response = answered ? offlineCheckin.awaitResponse() : null;
                        if (response == null) {
                            InstoreLogger.logError("ConsumerCheckinManager", "offline check-in failed");
                            throw new SupportException();
                        }
                    }
                    // Online and offline responses are handled alike, against the account read
                    // before the network work.
                    handleCheckinResponse(currentAccount, createRequest, response);
                } finally {
                    CheckinNotificationService.endPreCheckIn(this.context, unmodifiableBeaconList);
                }
            } else {
                InstoreLogger.logInfo("ConsumerCheckinManager", new StringBuilder(String.valueOf(currentAccount).length() + 49).append("No beacon or currentPlace requires check-in for ").append(currentAccount).toString());
            }
        }
    }

    /**
     * Returns the current account's name, or null when ConsumerManager has no account.
     */
    public final String getCurrentAccount() {
        return this.accountManager.getAccount() == null ? null : this.accountManager.getAccount().name;
    }

    /**
     * Handles consumer checkin into the various stores, records this check-in in {@link
     * CheckInStateStore}, and sets the stores the consumer is currently checked into on {@link
     * CheckedInStoreManager}.
     *
     * @param accountName the account that attempted to check in
     */
    private void handleCheckinResponse(String accountName, CheckinRequest checkinRequest, CheckinResponse response) {
        // The account is read again because it can change during the online or offline wait; on a
        // mismatch the response is only logged and nothing is recorded or published.
        String currentAccount = getCurrentAccount();
        if (accountName.equals(currentAccount)) {
            // Recording comes before the store list is checked, so a response with no stores is
            // recorded too.
            this.checkinStore.recordCheckin(checkinRequest, response);
            BeaconInfo[] beaconInfoArr = response.beacons;
            StoreCheckin[] storeCheckinArr = response.storeCheckins;
            BeaconInfo[] beaconInfoArr2 = response.secondaryBeacons;
            String sessionId = this.sessionManager.getSessionId();
            // With no store check-ins, event 51 reports result 1, or 2 when secondary beacons were
            // returned.
            if (ParcelReader.isEmpty(storeCheckinArr)) {
                int i = 1;
                if (!ParcelReader.isEmpty(beaconInfoArr2)) {
                    i = 2;
                }
                EventLogger eventLogger = this.clearcutLogger;
                HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
                helpRequestBuilder.logEvent.eventType = 51;
                CheckinDetails checkinDetails = new CheckinDetails();
                checkinDetails.result = i;
                helpRequestBuilder.logEvent.checkinDetails = checkinDetails;
                eventLogger.logEvent(helpRequestBuilder.build());
            }
            logCheckinResult(accountName, response);
            logStoreCheckins(storeCheckinArr, sessionId);
            logBeaconCheckins(beaconInfoArr, sessionId);
            EventHelper eventHelper = this.analyticsLogger;
            String str = response.storeCheckins == null ? "" : TextUtils.join(",", storeCheckinArr);
            String beaconsText = beaconInfoArr == null ? "" : TextUtils.join(",", beaconInfoArr);
            eventHelper.eventLogger.insertEvent(new DebugEvent("check_in_response", new StringBuilder(((String.valueOf(sessionId).length() + 24) + String.valueOf(beaconsText).length()) + String.valueOf(str).length()).append("session:").append(sessionId).append(",beacons:").append(beaconsText).append(",store:").append(str).toString()));
            // Each store check-in becomes a CheckinRequestData; additionalStores are appended only
            // when storeCheckins is non-null, so a response with additional stores alone yields an
            // empty list and nothing below runs.
            int length = response.storeCheckins == null ? 0 : response.storeCheckins.length;
            List<CheckinRequestData> arrayList = new ArrayList(length);
            if (response.storeCheckins != null) {
                for (StoreCheckin storeCheckin : response.storeCheckins) {
                    arrayList.add(ParcelReader.toRequestData(storeCheckin.storeInfo, storeCheckin.checkinInfo));
                }
                if (response.additionalStores != null) {
                    ParcelReader.addAll(Arrays.asList(response.additionalStores), arrayList);
                }
            }
            if (!arrayList.isEmpty()) {
                this.checkedInStoreManager.setCheckedInStores(arrayList, true);
                // Clears the current store once the at-store timeout has passed.
                AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
                // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
                // so AlarmManager.set replaces a pending removal alarm and the timeout restarts
                // from this check-in.
                PendingIntent removeStoreIntent = PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, RemoveCurrentStoreReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                AppEnvironment.getInstance();
                // ELAPSED_REALTIME counts from boot and does not wake the device; with the default
                // the alarm is due 600,000 ms from now, or at the next wake after that.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + atStoreTimeoutMillis.get().longValue(), removeStoreIntent);
                if (OfflineFlags.enableOfflineNotifications.get().booleanValue()) {
                    this.context.startService(new Intent(this.context, OfflineNotificationService.class));
                }
                // Only stores with at least one POS config contribute their placeId, and
                // ProximityService is started only when at least one store does.
                if (DriveThruFlags.driveThruPrecisionEnabled.get().booleanValue()) {
                    List<String> arrayList2 = new ArrayList();
                    for (CheckinRequestData checkinRequestData : arrayList) {
                        if (checkinRequestData.posConfigs != null && checkinRequestData.posConfigs.length > 0) {
                            String valueOf = String.valueOf(checkinRequestData.placeId);
                            InstoreLogger.logInfo("ConsumerCheckinManager", valueOf.length() != 0 ? "Pos configured for placeId ".concat(valueOf) : new String("Pos configured for placeId "));
                            arrayList2.add(checkinRequestData.placeId);
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        this.context.startService(ProximityService.createEnterSemiAlertStateIntent(this.context, arrayList2));
                    }
                }
            }
        } else {
            InstoreLogger.logInfo("ConsumerCheckinManager", new StringBuilder((String.valueOf(accountName).length() + 50) + String.valueOf(currentAccount).length()).append("Checked in with account: ").append(accountName).append(" but current account is: ").append(currentAccount).toString());
        }
    }

    /**
     * Logs an error when no stores came back, or else one line listing each store as (merchantId,
     * locationId):'name'; the capacity 60 is the two fixed phrases, 32 plus 28 characters.
     */
    private static void logCheckinResult(String accountName, CheckinResponse response) {
        StringBuilder stringBuilder = new StringBuilder();
        if (response.storeCheckins == null || response.storeCheckins.length == 0) {
            InstoreLogger.logError("ConsumerCheckinManager", new StringBuilder(String.valueOf(accountName).length() + 60)
                    .append("attempted to check-in consumer: ").append(accountName)
                    .append(", but checked into no stores").toString());
            return;
        }
        for (StoreCheckin storeCheckin : response.storeCheckins) {
            stringBuilder.append("(").append(storeCheckin.merchantId).append(", ").append(storeCheckin.locationId).append("):'").append(storeCheckin.storeName).append("' ");
        }
        String valueOf = String.valueOf(stringBuilder);
        // The capacity 30 covers "checked in consumer: " (21), "  into:[" (8) and "]" (1).
        InstoreLogger.logInfo("ConsumerCheckinManager", new StringBuilder((String.valueOf(accountName).length() + 30) + String.valueOf(valueOf).length()).append("checked in consumer: ").append(accountName).append("  into:[").append(valueOf).append("]").toString());
    }

    /**
     * Logs event 18 for each non-null store with its merchant and location ids and the session id
     * str as display name; a null array logs nothing.
     */
    private final void logStoreCheckins(StoreCheckin[] storeCheckinArr, String str) {
        if (storeCheckinArr == null) {
            return;
        }
        for (StoreCheckin storeCheckin : storeCheckinArr) {
            if (storeCheckin != null) {
                EventLogger eventLogger = this.clearcutLogger;
                HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
                helpRequestBuilder.logEvent.eventType = 18;
                StoreIdentity storeIdentity = new StoreIdentity();
                storeIdentity.merchantId = storeCheckin.merchantId;
                storeIdentity.locationId = storeCheckin.locationId;
                helpRequestBuilder.logEvent.storeIdentity = storeIdentity;
                eventLogger.logEvent(helpRequestBuilder.setDisplayName(str).build());
            }
        }
    }

    /**
     * Logs event 10 for each returned beacon with its id and RSSI, under the session id str,
     * through the static logEventForContext rather than the clearcutLogger field.
     */
    private final void logBeaconCheckins(BeaconInfo[] beaconInfoArr, String str) {
        if (beaconInfoArr != null) {
            for (BeaconInfo beaconInfo : beaconInfoArr) {
                Context context = this.context;
                HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
                BeaconDetails beaconDetails = new BeaconDetails();
                beaconDetails.rssi = beaconInfo.rssi;
                beaconDetails.beaconId = beaconInfo.beaconId;
                helpRequestBuilder.logEvent.beaconDetails = beaconDetails;
                helpRequestBuilder.logEvent.eventType = 10;
                EventLogger.logEventForContext(context, helpRequestBuilder.setDisplayName(str).build());
            }
        }
    }
}
