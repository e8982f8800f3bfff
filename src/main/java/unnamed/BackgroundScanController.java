/*
 * Drives repeated background Wi-Fi scans: each round picks the highest-priority trigger that
 * applies, starts a scan tagged with that trigger's action name, and arms an elapsed-realtime
 * wakeup alarm for the trigger's delay. startActiveScan resets the backoff and calls scheduleScan.
 * scheduleScan scans, grows the stored backoff and re-arms the alarm, while postponeScan only
 * re-arms the alarm. The "nextScanTta" preference carries the backoff delay between calls and is
 * cleared on construction and on every startActiveScan. When chooseTrigger returns null,
 * scheduleScan logs the exit and sets no new alarm.
 */
package unnamed;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;
import com.google.android.apps.instore.consumer.common.BackgroundScanControllerService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BackgroundScanController {
    private static ConfigFlag<Float> activeScanBackoffFactor;
    private static ConfigFlag<Long> activeScanDuration;
    private static ConfigFlag<Long> activeScanMaxInterval;
    private static ConfigFlag<Long> activeScanMinInterval;
    private static final Map<String, String> triggerActions;
    /**
     * Fixed delay for the near-stores trigger: one minute times 1.1, i.e. 66000 ms.
     */
    private static float shortScanInterval = ((float) TimeUnit.MINUTES.toMillis(1)) * 1.1f;
    /**
     * Delay of 240000 ms used in place of the backoff or near-stores delay while the device is in
     * deep still mode or power save mode.
     */
    private static long longScanInterval = TimeUnit.MINUTES.toMillis(4);
    /**
     * Fixed 240000 ms delay for the checked-in-store trigger, the last fallback in chooseTrigger.
     */
    private static long checkedInScanInterval = TimeUnit.MINUTES.toMillis(4);
    /**
     * Window passed to checkInTracker.isNotStored for the newlyCheckedInStoreTrigger test; 30000
     * ms by default.
     */
    private static ConfigFlag<Long> checkInScanTimeout = ConfigFlag.create("instore.consumer.store_check_in_scan_timeout_millis", Long.valueOf(TimeUnit.SECONDS.toMillis(30)));
    private static BackgroundScanController instance = null;
    private final AlarmManager alarmManager;
    private final DeepStillModeManager batteryMonitor;
    private final DebugEventStore eventBus;
    private final StoreIdDatabaseHelper checkInTracker;
    private final Context context;
    private final AppEnvironment deviceInfo;
    private final StoreDirectoryManager locationProvider;
    private final ConsumerManager accountManager;
    private final CurrentPlacesStore placesRepository;
    private final PowerManager powerManager;
    private final WifiScanHelper wifiScanTracker;
    private final SharedPreferences prefs;

    /**
     * Lazily creates the single instance from the application context, so the singleton never
     * keeps a shorter-lived context such as an activity; later calls ignore their context
     * argument.
     */
    public static BackgroundScanController getInstance(Context context) {
        Context applicationContext;
        if (instance == null) {
            applicationContext = context.getApplicationContext();
            instance = new BackgroundScanController(applicationContext, (AlarmManager) applicationContext.getSystemService("alarm"), DeepStillModeManager.getInstance(applicationContext), AppEnvironment.getInstance(), StoreDirectoryManager.getInstance(applicationContext));
        }
        return instance;
    }

    private BackgroundScanController(Context context, AlarmManager alarmManager, DeepStillModeManager deepStillModeManager, AppEnvironment appSettings, StoreDirectoryManager storeDirectoryManager) {
        this.context = context;
        // prefs must be assigned before clearNextScanDelay runs, since that call edits it; each
        // new controller therefore starts its backoff from the minimum interval.
        this.prefs = context.getSharedPreferences("com.google.android.apps.instore.consumer.common.BackGroundScanController", 0);
        clearNextScanDelay();
        this.deviceInfo = appSettings;
        this.alarmManager = alarmManager;
        this.eventBus = DebugEventStore.getInstance(context);
        this.accountManager = ConsumerManager.getInstance(context);
        this.checkInTracker = StoreIdDatabaseHelper.getInstance(context);
        this.locationProvider = storeDirectoryManager;
        this.placesRepository = CurrentPlacesStore.getInstance(context);
        this.powerManager = (PowerManager) context.getSystemService("power");
        this.wifiScanTracker = WifiScanHelper.getInstance(context);
        this.batteryMonitor = deepStillModeManager;
    }

    /**
     * Logs event type 41, then clears the stored backoff so the first delay falls back to
     * activeScanMinInterval (8000 ms by default) before scheduling.
     */
    public final synchronized void startActiveScan(String triggerEvent) {
        Context context = this.context;
        HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
        helpRequestBuilder.logEvent.eventType = 41;
        EventLogger.logEventForContext(context, helpRequestBuilder.build());
        // String.valueOf turns a null trigger into "null", so only an empty string takes the
        // bare-prefix branch.
        String event = String.valueOf(triggerEvent);
        InstoreLogger.logInfo("BackgroundScanController",
                event.length() != 0 ? "Active scan started. triggerEvent:".concat(event)
                : new String("Active scan started. triggerEvent:"));
        clearNextScanDelay();
        scheduleScan();
    }

    public final synchronized void scheduleScan() {
        ScanTrigger chooseTrigger = chooseTrigger();
        // No trigger applies: log event type 42 and return without scanning or setting an alarm.
        if (chooseTrigger == null) {
            InstoreLogger.logInfo("BackgroundScanController", "Exit active state, active WiFi scan stopped.");
            Context context = this.context;
            HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
            helpRequestBuilder.logEvent.eventType = 42;
            EventLogger.logEventForContext(context, helpRequestBuilder.build());
            return;
        }
        // Every key chooseTrigger can return is in triggerActions, so an action name is found for
        // each trigger.
        String str = triggerActions.get(chooseTrigger.triggerKey);
        this.wifiScanTracker.startScan(str);
        this.eventBus.insertEvent(new DebugEvent(str));
        float nextScanDelay = getNextScanDelay();
        // Backoff step: the next delay is the current one times activeScanBackoffFactor, capped at
        // activeScanMaxInterval; with defaults 8000 becomes 10400, then 13520, and so on until it
        // stays at 90000 ms.
        this.prefs.edit().putFloat("nextScanTta", Math.min(nextScanDelay * activeScanBackoffFactor.get().floatValue(), activeScanMaxInterval.get().longValue())).apply();
        float delayMillis = chooseTrigger.delayMillis;
        InstoreLogger.logInfo("BackgroundScanController", new StringBuilder(55).append("started scan, will wakeup scan again in:").append(delayMillis).toString());
        AlarmManager alarmManager = this.alarmManager;
        // The alarm time is now plus the trigger delay on the elapsed-realtime clock, which keeps
        // counting during deep sleep, and ELAPSED_REALTIME_WAKEUP wakes the device when it fires.
        float elapsedRealtime = (float) SystemClock.elapsedRealtime();
        float alarmDelayMillis = chooseTrigger.delayMillis;
        long triggerAt = (long) (alarmDelayMillis + elapsedRealtime);
        Context context2 = this.context;
        // The same request code 3 and FLAG_UPDATE_CURRENT replace any earlier alarm, so only one
        // scan alarm is pending.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, PendingIntent.getBroadcast(context2, 3, BackgroundScanControllerService.createScanIntent(context2, 3), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Re-arms the same scan alarm for the current trigger's delay without scanning or advancing
     * the backoff; with no trigger it changes nothing, leaving any earlier alarm in place.
     */
    public final synchronized void postponeScan() {
        ScanTrigger chooseTrigger = chooseTrigger();
        if (chooseTrigger != null) {
            float delayMillis = chooseTrigger.delayMillis;
            InstoreLogger.logInfo("BackgroundScanController", new StringBuilder(45).append("postponing scan, next scan in:").append(delayMillis).toString());
            AlarmManager alarmManager = this.alarmManager;
            float elapsedRealtime = (float) SystemClock.elapsedRealtime();
            float alarmDelayMillis = chooseTrigger.delayMillis;
            long triggerAt = (long) (alarmDelayMillis + elapsedRealtime);
            Context context = this.context;
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, PendingIntent.getBroadcast(context, 3, BackgroundScanControllerService.createScanIntent(context, 3), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Power save mode is queried only on API 21 and later; older devices are always treated as not
     * saving power.
     */
    @TargetApi(21)
    private boolean isPowerSaveMode() {
        boolean isPowerSaveMode;
        if (Build.VERSION.SDK_INT >= 21) {
            isPowerSaveMode = this.powerManager.isPowerSaveMode();
        } else {
            isPowerSaveMode = false;
        }
        return isPowerSaveMode;
    }

    /**
     * Checks triggers in priority order and returns the first match: app recently opened, then
     * checkInTracker.isNotStored with checkInScanTimeout, then place ids left after removing
     * stored feature ids, then near stores with a fresh saved location, then isNotStored with
     * checkinExpiryMillis; null if none apply. The first three use the backoff delay (places
     * switch to longScanInterval when saving power); the last two use fixed intervals.
     */
    private ScanTrigger chooseTrigger() {
        boolean appOpen;
        ScanTrigger scanTrigger;
        float nextScanDelay = getNextScanDelay();
        // App-open counts only while ForegroundDetectionService is running and started at most
        // activeScanDuration (30000 ms by default) ago; for example, 31 s after start this test
        // fails.
        if (ForegroundDetectionService.isRunning && SystemClock.elapsedRealtime() - ForegroundDetectionService.startTimeMillis <= activeScanDuration.get().longValue()) {
            appOpen = true;
        } else {
            appOpen = false;
        }
        if (appOpen) {
            return new ScanTrigger(this, "appOpenTrigger", nextScanDelay);
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (this.checkInTracker.isNotStored(this.accountManager.getAccountName(), elapsedRealtime, checkInScanTimeout.get().longValue())) {
            return new ScanTrigger(this, "newlyCheckedInStoreTrigger", nextScanDelay);
        }
        HashSet<String> newHashSet = new HashSet<>();
        // Expired places are dropped from the repository as part of this read; only their ids are
        // kept.
        for (NearbyPlace nearbyPlace : this.placesRepository.removeExpiredAndGetAll()) {
            newHashSet.add(nearbyPlace.placeId);
        }
        boolean placesLeft = true;
        if (newHashSet.isEmpty()) {
            placesLeft = false;
        } else {
            // Removes from the id set any ids the check-in tracker reports as stored for this
            // account and time, so the places trigger fires only on ids that remain.
            this.checkInTracker.removeStoredFeatureIds(newHashSet, this.accountManager.getAccountName(), SystemClock.elapsedRealtime());
            if (newHashSet.isEmpty()) {
                placesLeft = false;
            }
        }
        if (placesLeft) {
            // Deep still or power save mode replaces the backoff delay with the fixed 240000 ms.
            if (this.batteryMonitor.isInDeepStillMode() || isPowerSaveMode()) {
                nextScanDelay = longScanInterval;
            }
            return new ScanTrigger(this, "placesApiTrigger", nextScanDelay);
        }
        StoreDirectoryManager storeDirectoryManager = this.locationProvider;
        Account account = this.accountManager.getAccount();
        boolean nearStores = false;
        // Without an account, or without a saved location fresh within
        // defaultTriggerValidDurationFlag, nearStores stays false and isNearStores is never asked.
        if (account != null) {
            Location location = storeDirectoryManager.locationStore.loadLocation(account);
            if (location != null && LocationUtils.isFresh(location, StoreDirectoryManager.defaultTriggerValidDurationFlag.get().longValue())) {
                nearStores = storeDirectoryManager.isNearStores();
            }
        }
        if (nearStores) {
            // Near stores the delay is the fixed 66000 ms, or 240000 ms in deep still or power
            // save mode, never the backoff value.
            float delayMillis = shortScanInterval;
            if (this.batteryMonitor.isInDeepStillMode() || isPowerSaveMode()) {
                delayMillis = longScanInterval;
            }
            return new ScanTrigger(this, "defaultTrigger", delayMillis);
        }
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        // The last fallback uses the checkinExpiryMillis window with checkInTracker.isNotStored
        // instead of the shorter scan timeout.
        if (this.checkInTracker.isNotStored(this.accountManager.getAccountName(), elapsedRealtime2, StoreIdDatabaseHelper.checkinExpiryMillis.get().longValue())) {
            scanTrigger = new ScanTrigger(this, "checkedInStoreTrigger", checkedInScanInterval);
        } else {
            scanTrigger = null;
        }
        return scanTrigger;
    }

    /**
     * Returns the stored backoff delay, or activeScanMinInterval (8000 ms by default) when none is
     * stored yet.
     */
    private float getNextScanDelay() {
        return this.prefs.getFloat("nextScanTta", activeScanMinInterval.get().longValue());
    }

    /**
     * Removing the key, rather than writing the minimum, lets getNextScanDelay pick up the current
     * flag value on its next read.
     */
    private void clearNextScanDelay() {
        this.prefs.edit().remove("nextScanTta").apply();
    }

    static {
        // Backoff flags and their defaults: 8000 ms start, 30000 ms app-open window, factor 1.3,
        // 90000 ms cap.
        ConfigFlag<Long> create = ConfigFlag.create("instore.consumer.active_wifi_scan_min_interval_millis", Long.valueOf(TimeUnit.SECONDS.toMillis(8)));
        activeScanMinInterval = create;
        ConfigFlag<Long> create2 = ConfigFlag.create("instore.consumer.active_wifi_scan_duration_millis", Long.valueOf(TimeUnit.SECONDS.toMillis(30)));
        activeScanDuration = create2;
        ConfigFlag<Float> create3 = ConfigFlag.create("instore.consumer.active_wifi_scan_backoff_factor", Float.valueOf(1.3f));
        activeScanBackoffFactor = create3;
        ConfigFlag<Long> create4 = ConfigFlag.create("instore.consumer.active_wifi_scan_max_interval_millis", Long.valueOf(TimeUnit.SECONDS.toMillis(90)));
        activeScanMaxInterval = create4;
        // Maps each trigger key to the action name given to the Wi-Fi scan and the debug event; it
        // is wrapped unmodifiable, so it cannot change after class setup.
        Map<String, String> map = new ArrayMap<>(5);
        map.put("defaultTrigger", "default_wifi_scan_requested");
        map.put("checkedInStoreTrigger", "checked_in_wifi_scan_requested");
        map.put("appOpenTrigger", "app_open_wifi_scan_requested");
        map.put("placesApiTrigger", "nearby_alert_wifi_scan_requested");
        map.put("newlyCheckedInStoreTrigger", "new_checkin_wifi_scan_requested");
        triggerActions = Collections.unmodifiableMap(map);
    }
}
