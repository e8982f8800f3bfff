package com.google.android.apps.instore.consumer.checkin;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.BeaconEntry;
import unnamed.AppSettingsProvider;
import unnamed.BeaconInfo;
import unnamed.ByDistanceComparator;
import unnamed.CheckedInStoreManager;
import unnamed.CheckinActionReceiver;
import unnamed.CheckinNotificationTask;
import unnamed.CheckinRequestData;
import unnamed.CheckinServiceHolder;
import unnamed.ConfigFlag;
import unnamed.ArrayMap;
import unnamed.ParcelReader;
import unnamed.PlaceInfo;
import unnamed.SessionIdManager;
import unnamed.StoreDirectoryManager;
import unnamed.StoreDisplay;
import unnamed.StoreIds;

/**
 * Service that manages check in notifications.
 *
 * <ul>
 *   <li>{@link #startCheckIn(Context, List, List)}: shows the notification at the start of auto
 * check in.</li>
 *   <li>{@link #endPreCheckIn(Context, List)}: ends auto check in.</li>
 *   <li>{@link #showCancelCheckInNotification(Context)}: dismisses this notification before a
 * notification that cancels the check in is shown.</li>
 * </ul>
 *
 * <p>{@link #refreshNotification()} is called every time a relevant intent is received. Fields
 * {@link #terminalBeacons} and {@link #places} are non-null while an auto check in is ongoing.
 */
public class CheckinNotificationService extends Service {

  /**
   * When true, refreshNotification() shows a fixed stub store and never looks up the preferred or
   * a matching store.
   */
  private static final ConfigFlag<Boolean> stubStoreFlag;

  static {
    ConfigFlag.define(
        "instore.consumer.checkin.CheckInNotificationService.debug_show_silent_stores", false);
    stubStoreFlag =
        ConfigFlag.define(
            "instore.consumer.checkin.CheckInNotificationService.debug_use_stub_store", false);
  }

  public CheckinServiceHolder notificationHelper = new CheckinServiceHolder(this);

  /**
   * Dismisses this service's notification before a notification that cancels the check in is
   * shown.
   */
  public static void showCancelCheckInNotification(Context context) {
    Intent intent = new Intent(context, CheckinNotificationService.class);
    intent.setAction(ACTION_WILL_SHOW_NOTIFICATION_THAT_CANCELS_CHECKED_IN);
    context.startService(intent);
  }

  /**
   * Shows the notification at the start of auto check-in, if notifications are enabled.
   */
  public static void startCheckIn(Context context,
      List<BeaconInfo> terminalBeacons, List<PlaceInfo> places) {
    // When the resource disables the notification, no intent is sent and the service is not
    // started for auto check-in.
    if (isNotificationEnabled(context)) {
      Intent intent = new Intent(context, CheckinNotificationService.class);
      intent.setAction(ACTION_SHOW_NOTIFICATION_AT_START_OF_CHECK_IN);
      ParcelReader.putParcelableList(intent, EXTRA_TERMINAL_BEACONS, terminalBeacons);
      ParcelReader.putParcelableList(intent, EXTRA_PLACES, places);
      context.startService(intent);
    }
  }

  /**
   * Ends auto check-in.
   *
   * <p> The ongoing auto check-in is cleared only if {@code terminalBeacon} is empty or equal to
   * the beacons used to start it.
   */
  public static void endPreCheckIn(Context context, List<BeaconInfo> terminalBeacon) {
    if (isNotificationEnabled(context)) {
      Intent intent = new Intent(context, CheckinNotificationService.class);
      intent.setAction(ACTION_END_PRE_CHECK_IN);
      ParcelReader.putParcelableList(intent, EXTRA_TERMINAL_BEACONS, terminalBeacon);
      context.startService(intent);
    }
  }

  /** returns true if we have a notification enabled, false otherwise. */
  public static boolean isNotificationEnabled(Context context) {
    return context.getResources().getBoolean(R.bool.enableBeaconingNotification);
  }

  /**
   * Intent action sent before a notification that cancels the check in is shown.
   */
  private static final String ACTION_WILL_SHOW_NOTIFICATION_THAT_CANCELS_CHECKED_IN =
    "ACTION_WILL_SHOW_NOTIFICATION_THAT_CANCELS_CHECKED_IN";

  /**
   * Intent action to show and refresh check in notification.
   */
  private static final String ACTION_SHOW_NOTIFICATION_AT_START_OF_CHECK_IN =
      "ACTION_SHOW_NOTIFICATION_AT_START_OF_CHECK_IN";

  /**
   * Intent action indicating that no terminal beacon is now detected or auto check-in for the
   * last beacon is canceled.
   */
  private static final String ACTION_END_PRE_CHECK_IN = "ACTION_END_PRE_CHECK_IN";

  /**
   * Intent extra used to pass the terminal beacons that are being checked into.
   */
  private static final String EXTRA_TERMINAL_BEACONS = "EXTRA_TERMINAL_BEACONS";

  /**
   * Intent extra used to pass the places that are being checked into.
   */
  private static final String EXTRA_PLACES = "EXTRA_PLACES";

  /** Beacon type of a terminal beacon. */
  private static final int TERMINAL_BEACON = 4;

  /**
   * This is the id that dismissNotification() cancels, so it must be the id the check-in
   * notification is posted under.
   */
  private static final int CHECKIN_ID = 5006;

  /**
   * Non-null only if there is a ongoing auto check-in.
   */
  private List<BeaconInfo> terminalBeacons;
  private List<PlaceInfo> places;

  /**
   * Session id recorded before a notification that cancels the check in is shown.
   */
  private String checkedInStoreId;

  @Override
  public void onCreate() {
    super.onCreate();
    // The manifest receiver is disabled while the service runs because storesChangedReceiver
    // already listens for the same changes. onDestroy() enables it again so a later change can
    // restart the service.
    getPackageManager().setComponentEnabledSetting(
        new ComponentName(this, CheckinNotificationService$CurrentStoresChangedReceiver.class),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
    localBroadcastManager = AppSettingsProvider.getInstance(this);
    storeManager = StoreDirectoryManager.getInstance(this);
    currentStoreHelper = SessionIdManager.getInstance(this);

    // A change to the checked-in stores or to the store directory may change which store the
    // notification shows.
    IntentFilter actionFilter = new IntentFilter();
    actionFilter.addAction(getString(R.string.checkedInStoresChangedAction));
    actionFilter.addAction("com.google.android.apps.instore.consumer.ui.ACTION_STORE_DIRECTORY_CHANGED");
    localBroadcastManager.registerReceiver(storesChangedReceiver, actionFilter);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // The intent is null when the system restarts a START_STICKY service with no pending start, so
    // every branch checks for null first.
    if (intent != null && ACTION_WILL_SHOW_NOTIFICATION_THAT_CANCELS_CHECKED_IN
        .equals(intent.getAction())) {
      // Recording the session id lets later plain refreshes in the same session keep the
      // notification dismissed.
      checkedInStoreId = SessionIdManager.getInstance(this).getSessionId();
      dismissNotification();

    } else if (intent != null && ACTION_END_PRE_CHECK_IN.equals(intent.getAction())) {
      List<BeaconInfo> terminalBeacons =
          ParcelReader.readList(intent, EXTRA_TERMINAL_BEACONS, BeaconInfo.class);
      // An empty list ends any ongoing auto check-in. Otherwise the beacons must match those that
      // started it, so ending an older set does not clear a newer one.
      if (terminalBeacons.isEmpty() || ParcelReader.equal(terminalBeacons, this.terminalBeacons)) {
        this.terminalBeacons = null;
        this.places = null;
      }
      refreshNotification();

    } else if (intent != null && ACTION_SHOW_NOTIFICATION_AT_START_OF_CHECK_IN
        .equals(intent.getAction())) {
      this.terminalBeacons =
          ParcelReader.readList(intent, EXTRA_TERMINAL_BEACONS, BeaconInfo.class);
      this.places = ParcelReader.readList(intent, EXTRA_PLACES, PlaceInfo.class);
      refreshNotification();
      // If the process is killed, this start intent is redelivered, which restores the beacons and
      // places.
      return START_REDELIVER_INTENT;

    // Otherwise, it was started to refresh the notification.
    } else if (currentStoreHelper.getSessionId().equals(checkedInStoreId)) {
      dismissNotification();
    } else {
      refreshNotification();
    }

    // With START_STICKY, a restart delivers a null intent, which lands in the refresh branches.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    dismissNotification();
    localBroadcastManager.unregisterReceiver(storesChangedReceiver);
    getPackageManager().setComponentEnabledSetting(
        new ComponentName(CheckinNotificationService.this,
            CheckinNotificationService$CurrentStoresChangedReceiver.class),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }


  /**
   * Refreshes the notification for the checked-in store, or for a store matching the places or
   * terminal beacons of an ongoing auto check-in. Stops the service when there is neither a store
   * nor an ongoing auto check-in.
   */
  public final void refreshNotification() {
    CheckinRequestData store;
    if (stubStoreFlag.get()) {
      StoreDisplay stubDisplay = new StoreDisplay();
      StoreIds stubIds = new StoreIds();
      stubDisplay.name = "StoreName";
      stubDisplay.color = 0xffff0000;
      stubDisplay.imageUrl = "http://lh3.googleusercontent.com/UiLv86KACzMOCJjsIm6Qvwa8ph5bq9jJS67g097Ubg=s207-p-no";
      stubIds.placeId = "ChIJ7x2r3LarQjQRym1cbW0xICo";
      stubIds.storeId = "ChIJ7x2r3LarQjQRym1cbW0xICo";
      stubIds.id = "ChIJ7x2r3LarQjQRym1cbW0xICo";
      store = ParcelReader.buildStoreData(stubDisplay, stubIds);
    } else {
      CheckinRequestData preferredStore =
          CheckedInStoreManager.getInstance(this).getPreferredStore();
      // A checked-in store takes priority. Clearing the signals ends the auto check-in, so only
      // the checked-in store is shown.
      if (preferredStore != null) {
        // If user has checked in to a store, clear signals.
        terminalBeacons = null;
        places = null;
      }
      store = preferredStore;
    }
    if (store == null) {
      // Only searched while an auto check-in with places is ongoing.
      if (places != null) {
        for (PlaceInfo place : places) {
          store = storeManager.findStoreById(place.placeId);
          if (store != null) {
            break;
          }
        }
        if (store == null) {
          // This runs only when no place maps to a known store. It picks the nearest terminal
          // beacon that belongs to a store.
          store = findStoreMatchingBeacons(terminalBeacons);
        }
      }
    }

    // The service stops only when there is no store and no auto check-in. During an auto check-in,
    // the task still runs even when the store is null.
    boolean shouldCancelCheckin = terminalBeacons == null;

    if (store == null && shouldCancelCheckin) {
      dismissNotification();
      stopSelf();
    } else {
      // The notification is built off the main thread on the shared pool.
      new CheckinNotificationTask(this).executeOnExecutor(executor, store);
    }
  }

  /**
   * Returns the first store, in order of beacon distance, that has one of the given terminal
   * beacons.
   */
  private CheckinRequestData findStoreMatchingBeacons(List<BeaconInfo> terminalBeacons) {
    StoreDirectoryManager storeManager = this.storeManager;
    // A copy is sorted so the order of the terminalBeacons field is left unchanged.
    List<BeaconInfo> sortedBeaconInfos = new ArrayList<>(terminalBeacons);
    Collections.sort(sortedBeaconInfos, new ByDistanceComparator(storeManager));
    ArrayMap<String, List<CheckinRequestData>> stores
        = storeManager.getStoresByAccount();
    for (BeaconInfo beaconInfo : sortedBeaconInfos) {
      // Ignore other kinds of beacons.
      if (beaconInfo.beaconType == TERMINAL_BEACON) {
        // The first match wins: beacons are taken nearest first, then accounts in map order, then
        // stores in list order.
        for (int i = 0; i < stores.size(); ++i) {
          List<CheckinRequestData> values = stores.valueAt(i);
          for (CheckinRequestData currentStore : values) {
            for (BeaconEntry beacon : currentStore.beacons) {
              if (beacon.key.equals(beaconInfo.beaconId)) {
                return currentStore;
              }
            }
          }
        }
      }
    }
    return null;
  }

  private final void dismissNotification() {
    // Removing the foreground notification and also cancelling by id covers a notification that
    // was posted without foreground state.
    stopForeground(true);
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(CHECKIN_ID);
  }

  private BroadcastReceiver storesChangedReceiver = new CheckinActionReceiver(this);

  private SessionIdManager currentStoreHelper;

  private StoreDirectoryManager storeManager;

  private AppSettingsProvider localBroadcastManager;

  private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

  private static Boolean cachedStubStoreFlag = null;
}
