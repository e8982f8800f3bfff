/*
 * Runs a started service that, once told to enter a semi-alert state, gathers location fixes,
 * activity detection and periodic BLE scans to decide whether the device has reached a drive-thru
 * register position. Commands arrive as intents built by the static factory methods and are
 * dispatched in onStartCommand, which tracks the inSemiAlertState and inAlertState flags. Entering
 * semi-alert loads a register position for a place id, requests location and activity updates
 * through the shared LocationClientHolder, and sets an alarm for the next BLE scan.
 * onLocationChanged records each fix; accurate fixes either lead to enterAlertState through
 * AlertStateDetector or end the session through exitWithState, which removes the requests and logs
 * the collected event builder.
 */
package com.google.android.apps.instore.consumer.precision.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityApi;
import unnamed.ActivityDetectionRemover;
import unnamed.ActivityDetectionStarter;
import unnamed.ActivityRecognitionApi;
import unnamed.ActivityRecognitionReceiver;
import unnamed.AlertStateDetector;
import unnamed.AppEnvironment;
import unnamed.BleReadingTask;
import unnamed.ConfigFlag;
import unnamed.DriveThruFlags;
import unnamed.EventLogger;
import unnamed.HelpRequestBuilder;
import unnamed.LatLngMessage;
import unnamed.LocationClientHolder;
import unnamed.LocationEvent;
import unnamed.LocationListener;
import unnamed.LocationUpdateRemover;
import unnamed.LocationUpdateStarter;
import unnamed.LocationUtils;
import unnamed.Preconditions;
import unnamed.PosLocation;
import unnamed.ProximityServiceIntentReceiver;
import unnamed.CheckinRequestData;
import unnamed.StoreDirectoryManager;

/**
 * This service gathers evidence that a consumer has arrived at the Drive-thru register.
 */
public class ProximityService extends Service implements LocationListener {

  /**
   * Delay in milliseconds from each scheduleBleScan call to the alarm for the next scan; the
   * default is 10 s, that is 10,000 ms.
   */
  public static final ConfigFlag<Long> stateRequestInterval = ConfigFlag.create(
      "instore.consumer.semi_alert_state_request_interval_millis",
      Long.valueOf(TimeUnit.SECONDS.toMillis(10)));
  /**
   * Scan period in milliseconds, with a default of 2 s, that is 2,000 ms.
   */
  public static final ConfigFlag<Long> bleScanPeriod = ConfigFlag.create(
      "instore.consumer.semi_alert_state_ble_scan_period_millis",
      Long.valueOf(TimeUnit.SECONDS.toMillis(2)));

  /**
   * Largest reported accuracy, in meters as Location.getAccuracy gives it, that still counts as a
   * precise fix; with the default of 15, a fix of exactly 15 passes and 15.1 does not.
   */
  private static ConfigFlag<Float> maxAccuracy = ConfigFlag.create(
      "instore.consumer.max_accuracy_for_high_accuracy_location", Float.valueOf(15));
  /**
   * BLE reading tasks run on the shared AsyncTask thread pool, so they can run in parallel with
   * other pool tasks instead of one after another.
   */
  private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
  /**
   * Becomes true on the first fix that passes the accuracy check; nothing in this class sets it
   * back to false.
   */
  public volatile boolean hasAccurateFix;
  /**
   * Place id of the store whose register position is loaded, set by loadStorePosition or by the
   * nearest-store search in onLocationChanged.
   */
  private volatile String placeId;
  /**
   * Start id of the latest command that kept the service running; enterAlertState passes it to
   * stopSelf(int), which stops only if no newer start has arrived.
   */
  private volatile int startId;
  /**
   * Collects location events for one session; each time it is logged with a state code, a fresh
   * builder replaces it, so each logged event covers only its own stretch.
   */
  public volatile HelpRequestBuilder consumerPlayLogEventBuilder;
  public volatile long enterTimeMillis;
  /**
   * Holds the register position; while it is null no store has been chosen, and once it is set
   * loadStorePosition refuses to replace it.
   */
  public AlertStateDetector alertConditionEvaluator;
  public volatile boolean inSemiAlertState = false;
  private volatile boolean inAlertState = false;
  public AppEnvironment configStore;
  private AlarmManager alarmManager;
  private StoreDirectoryManager storeRepository;
  public volatile LocationUtils locationUtils;
  private LocationClientHolder apiClientProvider;
  public ActivityRecognitionApi activityRecognitionApi = ActivityApi.DEFAULT_CLIENT;
  /**
   * Both receivers are created with this service and registered in onCreate, so broadcasts reach
   * them only while the service exists.
   */
  private final BroadcastReceiver bleScanReceiver = new ProximityServiceIntentReceiver(this);
  private final BroadcastReceiver activityDetectedReceiver = new ActivityRecognitionReceiver(this);

  /**
   * Explicit intents address this service by class, so only this service receives these commands.
   */
  private static Intent newIntentWithAction(Context context, String action) {
    return new Intent(context, ProximityService.class).setAction(action);
  }

  /** Creates an intent to enter the semi-alert state. */
  public static Intent createEnterSemiAlertStateIntent(Context context, List<String> placeIds) {
    // The place id extra is set only when exactly one id is given; for null or any other size the
    // intent carries no id and loadStorePosition later returns false for it.
    Intent intent = newIntentWithAction(context, "com.google.android.apps.instore.consumer.precision.service.ENTER_SEMI_ALERT_STATE");
    if (placeIds == null) {
      InstoreLogger.logInfo("ProximityService", "null placeIds");
    } else if (placeIds.size() == 1) {
      intent.putExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.placeId", placeIds.get(0));
    } else {
      int size = placeIds.size();
      InstoreLogger.logWtf("ProximityService", new StringBuilder(27).append("placeIds.size()=").append(size).toString());
    }
    return intent;
  }

  /** Creates an intent to stop the service. */
  public static Intent createStopServiceIntent(Context context, int newState) {
    // A missing newState extra is read back as -1 in onStartCommand.
    return newIntentWithAction(context, "com.google.android.apps.instore.consumer.precision.service.STOP_SERVICE")
        .putExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.newState", newState);
  }

  /**
   * Same action, package and request code every time, so the PendingIntent cancelled in
   * exitWithState matches the one scheduled here.
   */
  private final PendingIntent createBleScanIntent() {
    Intent intent = new Intent("com.google.android.apps.instore.consumer.precision.service.action_ble_scan");
    intent.setPackage(getPackageName());
    return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Binding is not supported; the service runs only through startService commands.
   */
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * onCreate runs before the first onStartCommand, so every field used there is ready when a
   * command arrives.
   */
  public void onCreate() {
    storeRepository = StoreDirectoryManager.getInstance(this);
    apiClientProvider = new LocationClientHolder(this);
    alarmManager = ((AlarmManager) getSystemService("alarm"));
    configStore = AppEnvironment.getInstance();
    alertConditionEvaluator = new AlertStateDetector();
    registerReceiver(bleScanReceiver,
        new IntentFilter("com.google.android.apps.instore.consumer.precision.service.action_ble_scan"));
    registerReceiver(activityDetectedReceiver,
        new IntentFilter("com.google.android.apps.instore.consumer.precision.service.action_activity_detected"));
  }

  public void onDestroy() {
    // Each receiver is unregistered once, matching the single registration in onCreate.
    unregisterReceiver(bleScanReceiver);
    unregisterReceiver(activityDetectedReceiver);
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent throws here instead of being treated as a stop command.
    Preconditions.checkNotNull(intent, "null intent");
    if (intent.getAction() == null) {
      InstoreLogger.logWtf("ProximityService", "null action");
      stopSelf(startId);
      // Returning 2, START_NOT_STICKY, tells the system not to recreate the service for this
      // command.
      return 2;
    } else if (!DriveThruFlags.driveThruPrecisionEnabled.get().booleanValue()) {
      if (inSemiAlertState) {
        abortSemiAlertState();
      }
      stopSelf();
      InstoreLogger.logWtf("ProximityService", "drive-thru precision is not enabled");
      return 2;
    } else {
      String action = String.valueOf(intent.getAction());
      InstoreLogger.logInfo("ProximityService", action.length() != 0 ? "intent.getAction()=".concat(action) : new String("intent.getAction()="));
      switch (intent.getAction()) {
        case "com.google.android.apps.instore.consumer.precision.service.ENTER_SEMI_ALERT_STATE":
          if (inSemiAlertState) {
            InstoreLogger.logInfo("ProximityService", "already in semi-alert state");
            // A repeated entry only fills in the position if none is loaded yet; otherwise the
            // running session continues unchanged.
            if (loadStorePosition(intent.getStringExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.placeId"))) {
                this.startId = startId;
                // Returning 3, START_REDELIVER_INTENT, asks the system to redeliver this intent if
                // the process is killed.
                return 3;
            }
            return 2;
          } else {
            String placeId = intent.getStringExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.placeId");
            if (consumerPlayLogEventBuilder == null) {
              consumerPlayLogEventBuilder = new HelpRequestBuilder(this);
            }
            // The previous builder is logged with code 2 before a new session begins, so events
            // gathered earlier end up in their own logged event.
            EventLogger.logEventForContext(this, consumerPlayLogEventBuilder.setCountLimit(2).build());
            // The result is ignored. If no store is loaded, position stays null and the
            // nearest-store search runs on the first accurate fix.
            loadStorePosition(placeId);
            // Fresh builder, so location events collected in this session start from an empty
            // list.
            consumerPlayLogEventBuilder = new HelpRequestBuilder(this);
            // Location updates are requested only when the location mode allows it, while activity
            // detection is requested in every case.
            if (isLocationEnabled()) {
              Preconditions.checkNotNull(apiClientProvider, "null apiClientProvider");
              locationUtils = LocationUtils.getInstance(this);
              Preconditions.checkNotNull(locationUtils, "null locationUtils");
              // Requests go through registerCallback on the shared holder, the same path
              // exitWithState uses to remove them.
              apiClientProvider.registerCallback(new LocationUpdateStarter(this));
            }
            Preconditions.checkNotNull(apiClientProvider, "null apiClientProvider");
            Preconditions.checkNotNull(activityRecognitionApi, "null activityRecognitionApi");
            apiClientProvider.registerCallback(new ActivityDetectionStarter(this));
            enterTimeMillis = System.currentTimeMillis();
            // A scan runs now and an alarm is set for the next one.
            scheduleBleScan();
            inSemiAlertState = true;
            this.startId = startId;
            return 3;
          }
        case "com.google.android.apps.instore.consumer.precision.service.ENTER_ALERT_STATE":
          // Reached through the intent sent by enterAlertState; the builder is kept so the later
          // STOP_SERVICE command can log it.
          this.startId = startId;
          inSemiAlertState = false;
          inAlertState = true;
          return 3;
        case "com.google.android.apps.instore.consumer.precision.service.STOP_SERVICE":
          if (inSemiAlertState) {
            inSemiAlertState = false;
            // exitWithState cancels the alarm, removes the requests and logs the builder with the
            // given state.
            exitWithState(intent.getIntExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.newState", -1));
          } else if (inAlertState) {
            inAlertState = false;
            int newState = intent.getIntExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.newState", -1);
            // Alert-state end logs the builder that exitWithState created when the alert began,
            // with the requested state.
            Preconditions.checkNotNull(consumerPlayLogEventBuilder, "null consumerPlayLogEventBuilder");
            EventLogger.logEventForContext(this, consumerPlayLogEventBuilder.setCountLimit(newState).build());
            consumerPlayLogEventBuilder = new HelpRequestBuilder(this);
          } else {
            InstoreLogger.logWtf("ProximityService", "not in semi-alert or alert state");
          }
          // stopSelf() without an id stops the service even if newer starts are pending.
          stopSelf();
          return 2;
        default:
          String prefix = String.valueOf("ProximityService Invalid action:");
          String invalidAction = String.valueOf(intent.getAction());
          // An unknown action throws, so every sender must use one of the three actions above.
          throw new RuntimeException(invalidAction.length() != 0 ? prefix.concat(invalidAction) : new String(prefix));
      }
    }
  }

  /**
   * Returns true only if placeId is non-null, no position is loaded yet, and the store has exactly
   * one POS config with a position; for example, an id whose store has two configs returns false
   * and leaves the fields unchanged.
   */
  private final boolean loadStorePosition(String placeId) {
    String currentPlaceId = this.placeId;
    InstoreLogger.logInfo("ProximityService", new StringBuilder(String.valueOf(placeId).length() + 23 + String.valueOf(currentPlaceId).length()).append("placeId=").append(placeId).append(", this.placeId=").append(currentPlaceId).toString());
    // Once a position is set, later calls return false, so the first store loaded wins for the
    // rest of the session.
    if (placeId == null || this.alertConditionEvaluator.position != null) {
      return false;
    }
    CheckinRequestData store = storeRepository.findStoreById(placeId);
    if (store == null) {
      String idText = String.valueOf(placeId);
      InstoreLogger.logWtf("ProximityService", idText.length() != 0 ? "null store, placeId=".concat(idText) : new String("null store, placeId="));
      return false;
    } else if (store.posConfigs == null) {
      String idText = String.valueOf(placeId);
      InstoreLogger.logWtf("ProximityService", idText.length() != 0 ? "null store.field18Items, placeId=".concat(idText) : new String("null store.field18Items, placeId="));
      return false;
    } else if (store.posConfigs.length != 1) {
      int length = store.posConfigs.length;
      InstoreLogger.logWtf("ProximityService", new StringBuilder(String.valueOf(placeId).length() + 38).append("store.field18Items.length=").append(length).append(", placeId=").append(placeId).toString());
      return false;
    } else {
      PosLocation position = store.posConfigs[0].position;
      if (position == null) {
        String idText = String.valueOf(placeId);
        InstoreLogger.logWtf("ProximityService", idText.length() != 0 ? "null posLocation, placeId=".concat(idText) : new String("null posLocation, placeId="));
        return false;
      } else {
        // placeId and the detector position are set together, so they always refer to the same
        // store.
        this.placeId = placeId;
        AlertStateDetector alertStateDetector = alertConditionEvaluator;
        alertStateDetector.position = position.latLng;
        return true;
      }
    }
  }

  /**
   * Cancels the scan alarm, removes activity detection, removes location updates only if they were
   * requested (locationUtils is set only on that path), then logs the builder with newState and
   * replaces it.
   */
  private final void exitWithState(int newState) {
    alarmManager.cancel(createBleScanIntent());
    Preconditions.checkNotNull(apiClientProvider, "null apiClientProvider");
    Preconditions.checkNotNull(activityRecognitionApi, "null activityRecognitionApi");
    apiClientProvider.registerCallback(new ActivityDetectionRemover(this));
    Preconditions.checkNotNull(apiClientProvider, "null apiClientProvider");
    if (locationUtils == null) {
      InstoreLogger.logInfo("ProximityService", "removeLocationUpdates: null locationUtils");
    } else {
      apiClientProvider.registerCallback(new LocationUpdateRemover(this));
    }
    Preconditions.checkNotNull(consumerPlayLogEventBuilder, "null consumerPlayLogEventBuilder");
    EventLogger.logEventForContext(this, consumerPlayLogEventBuilder.setCountLimit(newState).build());
    consumerPlayLogEventBuilder = new HelpRequestBuilder(this);
  }

  public final void scheduleBleScan() {
    // The scan task starts at once, on the pool executor.
    new BleReadingTask(this).executeOnExecutor(executor, new Void[0]);
    // One-shot alarm on the elapsed-realtime clock that wakes the device. It fires once,
    // one interval after now, e.g. 1,000,000 ms uptime plus the 10 s default gives 1,010,000.
    // Another scan happens only if scheduleBleScan is called again.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + stateRequestInterval.get().longValue(), createBleScanIntent());
  }

  /**
   * Returns true only for location modes 3 or 1 on API 19 and later; any other mode, or a missing
   * setting, gives false. Before API 19 it checks whether the GPS provider is enabled.
   */
  private final boolean isLocationEnabled() {
    boolean enabled = false;
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        int i = Settings.Secure.getInt(getContentResolver(), "location_mode");
        InstoreLogger.logInfo("ProximityService", new StringBuilder(24).append("locationMode=").append(i).toString());
        if (i == 3 || i == 1) {
          return true;
        }
      } catch (android.provider.Settings.SettingNotFoundException e) {
        InstoreLogger.logWtf("ProximityService", "location setting not found");
      }
    } else {
      return ((LocationManager) getApplicationContext().getSystemService("location")).isProviderEnabled("gps");
    }
    return enabled;
  }

  /**
   * Ends the semi-alert session with state 1 and stops the service even if other starts are
   * pending.
   */
  public final void abortSemiAlertState() {
    inSemiAlertState = false;
    exitWithState(1);
    stopSelf();
  }

  /**
   * Ends the semi-alert session with state 3, then enters the alert state through a fresh
   * ENTER_ALERT_STATE command to this service.
   */
  public final void enterAlertState() {
    inSemiAlertState = false;
    exitWithState(3);
    stopSelf(startId);
    Preconditions.checkNotNull(alertConditionEvaluator, "null alertConditionEvaluator");
    LatLngMessage latLng2 = alertConditionEvaluator.position;
    Intent intent = newIntentWithAction(this, "com.google.android.apps.instore.consumer.precision.service.ENTER_ALERT_STATE");
    if (latLng2 != null) {
      // Coordinates are passed in the same scaled units as LatLngMessage.
      intent.putExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.posLatitude", latLng2.latitude)
          .putExtra("com.google.android.apps.instore.consumer.precision.service.ProximityService.posLongitude", latLng2.longitude);
    }
    startService(intent);
  }

  @Override
  public final void onLocationChanged(Location location) {
    // The builder exists only after the service has entered semi-alert, so fixes must not arrive
    // before that.
    Preconditions.checkNotNull(this.consumerPlayLogEventBuilder, "null consumerPlayLogEventBuilder");
    HelpRequestBuilder consumerPlayLogEventBuilder = this.consumerPlayLogEventBuilder;
    LocationEvent gpsLocationEvent = new LocationEvent();
    gpsLocationEvent.latitude = location.getLatitude();
    gpsLocationEvent.longitude = location.getLongitude();
    if (location.hasAccuracy()) {
      gpsLocationEvent.accuracy = location.getAccuracy();
    }
    if (location.hasSpeed()) {
      gpsLocationEvent.speed = location.getSpeed();
    }
    if (location.hasBearing()) {
      gpsLocationEvent.bearing = location.getBearing();
    }
    gpsLocationEvent.time = location.getTime();
    // Every fix is recorded, even one whose accuracy is missing or too coarse.
    consumerPlayLogEventBuilder.subItems.add(gpsLocationEvent);
    // Only sufficiently accurate fixes are evaluated further.
    if (location.hasAccuracy() && !(location.getAccuracy() > maxAccuracy.get().floatValue())) {
      hasAccurateFix = true;
      boolean foundNearbyPos;
      // Without a position, the nearest store that has a single POS config with a position is
      // chosen; for example, stores at 80 m and 250 m give 80 m, which is under 100, so the first
      // is adopted.
      if (alertConditionEvaluator.position == null) {
        CheckinRequestData nearestStore = null;
        float distanceToNearestPos = 0;
        for (CheckinRequestData store : storeRepository.getAllStores()) {
          if (store.posConfigs != null && store.posConfigs.length == 1
              && store.posConfigs[0].position != null) {
            LatLngMessage storeLatLng = store.posConfigs[0].position.latLng;
            float[] distanceResult = new float[1];
            // Stored coordinates are scaled integers; multiplying by 1e-07 gives degrees, for
            // example 374221234 becomes about 37.42.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), ((float) storeLatLng.latitude) * 1e-07, ((float) storeLatLng.longitude) * 1e-07, distanceResult);
            if (nearestStore == null || distanceResult[0] < distanceToNearestPos) {
              nearestStore = store;
              distanceToNearestPos = distanceResult[0];
            }
          }
        }
        if (nearestStore != null) {
          // A store counts as nearby only when it is closer than 100 m; 100 m or more ends the
          // session.
          if (distanceToNearestPos < 100) {
            PosLocation position = nearestStore.posConfigs[0].position;
            if (position == null) {
              String idText = String.valueOf(nearestStore.placeId);
              InstoreLogger.logWtf("ProximityService", idText.length() != 0 ? "null posLocation, placeId=".concat(idText) : new String("null posLocation, placeId="));
              foundNearbyPos = false;
            } else {
              placeId = nearestStore.placeId;
              AlertStateDetector alertStateDetector = alertConditionEvaluator;
              alertStateDetector.position = position.latLng;
              foundNearbyPos = true;
            }
          } else {
            InstoreLogger.logInfo("ProximityService", new StringBuilder(56).append("distanceToNearestPosWithPrecisionEnabled=").append(distanceToNearestPos).toString());
            foundNearbyPos = false;
          }
        } else {
          foundNearbyPos = false;
        }
        // No nearby store, or none at all, aborts the semi-alert session with state 1.
        if (!foundNearbyPos) {
          abortSemiAlertState();
          return;
        }
      }
      float[] posDistance = new float[1];
      Location.distanceBetween(location.getLatitude(), location.getLongitude(), ((float) alertConditionEvaluator.position.latitude) * 1e-07, ((float) alertConditionEvaluator.position.longitude) * 1e-07, posDistance);
      // Staying within 100 m of the chosen position hands the fix to the detector; otherwise the
      // session ends.
      if (posDistance[0] < 100) {
        AlertStateDetector detector = this.alertConditionEvaluator;
        long time = location.getTime();
        Preconditions.checkNotNull(detector.position, "null position");
        float[] detectorDistance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), ((float) detector.position.latitude) * 1e-07, ((float) detector.position.longitude) * 1e-07, detectorDistance);
        // The detector stores the latest distance to the register position before isAlertState
        // reads it along with the fix time.
        detector.distanceToPos = detectorDistance[0];
        // When the detector reports the alert condition for this fix time, the service moves to
        // the alert state.
        if (detector.isAlertState(time)) {
          enterAlertState();
        }
      } else {
        // A fix 100 m or more away from the chosen register aborts the semi-alert session with
        // state 1.
        abortSemiAlertState();
      }
    }
  }
}
