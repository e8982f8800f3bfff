package com.google.android.apps.instore.consumer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's launcher activity (or the screen or broadcast named on the
 * command line) under Robolectric with the real application, prints the screen and saves a PNG.
 *
 * <p>The backend stand-in runs on this machine ({@link LocalBackend}) and the app's server
 * environment setting points at it. System properties: {@code start.component} (a class name),
 * {@code start.action}, {@code start.extras} ({@code key=value,key=value}; {@code true}/{@code
 * false} and whole numbers are typed), {@code start.broadcast=true} to send the intent as a
 * broadcast ({@code start.service=true}: to start it as a service; either way the services it
 * starts then run and the notifications posted are printed), {@code start.setup=true} (the
 * accounts went through setup earlier, when whitelisted), {@code start.wifi} (SSIDs the device's
 * Wi-Fi scan finds;
 * their results are broadcast first and the stores the app checks in at are printed), {@code
 * start.ble} (Bluetooth is on and a terminal advertises these service-data bytes, in hex, e.g.
 * {@code 0001}; handed to the app's BLE scans), {@code start.charge} ({@code store:micros,...}: the account,
 * checked in there, is charged by the merchant; the push reaches the app; each next charge once
 * the clicks are done, which then answer it again), {@code start.tap}
 * ({@code content}, {@code delete} or an action's index: taps it on the newest notification
 * posted that has it, which goes if it cancels itself when tapped; an implicit intent opens the
 * screen it resolves to; {@code start.rescan=true}:
 * then the Wi-Fi scan finds {@code start.wifi} again), {@code start.activity} ({@code
 * type:confidence}, e.g. {@code 3:90}: the activity recognition detects it after the check-in and
 * the drive-thru state is printed), {@code start.places} ({@code source:placeId[:likelihood],...},
 * after those: 102 enter, 103 exit, 104 dwell to the app's nearby alerts, 105 at the place to its
 * place updates; then the stores checked in at are printed), {@code start.accounts} (Google accounts on the device, default one; {@code email:Owner Name} names its owner), {@code
 * start.whitelisted} (default true), {@code start.cards} ({@code name:lastDigits,...}: cards in
 * each account's wallet), {@code start.wallet} (the last digits of the card the shopper picks
 * when the Wallet's card picker opens), {@code start.grant} (permissions granted beforehand,
 * comma-separated),
 * {@code start.permissions} ({@code allow} or {@code deny}, comma-separated: the answers to the
 * app's permission requests in turn, the last repeated),
 * {@code start.port} (the backend stand-in's port, default 8787), {@code start.photo} (an
 * image file the gallery or camera answers with; a screen started for a result hands it back when
 * it finishes), {@code start.log=true} (the app's log to the console), {@code start.location} ({@code lat,lng[,accuracy in metres]} as the device's last location), {@code start.clicks}
 * (view id names clicked in turn, each on the screen then shown once a dialog shows or the app
 * settles, refused if not shown or not enabled; {@code id=text} types into a field; {@code id:row} taps a row of that list, or a tab of
 * that tab bar, by its position among those shown, from 0, or its text: the view a tap at its centre
 * reaches), {@code start.png} (where the
 * PNG goes, default {@code target/start.png}). A screen that finishes after starting another is
 * followed to that one; the notifications posted and the toasts shown are printed as they come.
 *
 * <p>The device: {@code start.flags} ({@code name=value,...}: the app's Gservices flags; a value may
 * hold commas), {@code
 * start.playservices=false} (no Play services), {@code start.camera=true} (a camera, whose app
 * answers with {@code start.photo}), {@code start.terminal=true} (Harbor Coffee Market St's
 * payment terminal in Bluetooth range, classic and BLE, knowing the first account's offline
 * credentials; with the network down, the charges are made at it). {@code
 * start.offline} and {@code start.online} take the network down and bring it back at a step:
 * {@code start} (before the check-ins, the charge and the intent), {@code tap} (before the
 * notification tap) or N (before the N-th of {@code start.clicks}; the network comes back once a
 * dialog shows, or after 15 s). After the steps, {@code start.leave=true}: the user leaves the app (its
 * screens stop, and the foreground detector ends); {@code start.remove} (an account taken off the
 * device).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
    shadows = com.google.android.apps.instore.terminal.TerminalBluetooth.Socket.class)
public class StartHarness {

  @Test
  public void start() throws Exception {
    if (Boolean.getBoolean("start.log")) {
      org.robolectric.shadows.ShadowLog.stream = System.out;
    }
    // Animations jump to their end, as with the developer option: an endless one (a spinning
    // progress bar) would otherwise keep the main looper busy for ever.
    android.animation.ValueAnimator.setDurationScale(0f);
    // The native graphics library looks its JNI classes up on first use; a first use on a
    // background thread (an icon decoded there) can't find them and aborts the JVM.
    java.io.File probe = java.io.File.createTempFile("probe", ".png");
    try (FileOutputStream out = new FileOutputStream(probe)) {
      Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    android.graphics.BitmapFactory.decodeFile(probe.getPath());
    probe.delete();
    com.google.android.apps.instore.backend.BackendServer backend = LocalBackend.start();
    BACKEND = backend;
    Context context = RuntimeEnvironment.getApplication();
    System.out.println("[start] application: " + context.getClass().getName());
    // A phone with Bluetooth (the offline payment terminal is reached over it).
    org.robolectric.Shadows.shadowOf(context.getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    device(context);
    String owners = System.getProperty("start.accounts", "shopper@example.com"); // email[:owner's name]
    System.setProperty("start.accounts", owners.replaceAll(":[^,]*", "")); // the emails, read below
    for (String owner : owners.split(",")) {
      String account = owner.split(":")[0];
      if (!account.isEmpty()) {
        LocalBackend.addAccount(context, account, owner.contains(":") ? owner.split(":")[1] : null,
            Boolean.parseBoolean(System.getProperty("start.whitelisted", "true")));
        System.out.println("[start] account on the device: " + account);
        for (String card : System.getProperty("start.cards", "").split(",")) { // name:lastDigits
          if (!card.isEmpty()) {
            CARDS.put(card.split(":")[1],
                backend.addCard(account, card.split(":")[0], card.split(":")[1], 1).id);
            System.out.println("[start] card in its wallet: " + card);
          }
        }
      }
    }
    for (String permission : System.getProperty("start.grant", "").split(",")) {
      if (!permission.isEmpty()) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(permission);
      }
    }
    String location = System.getProperty("start.location", "");
    if (!location.isEmpty()) {
      String[] latLng = location.split(",");
      android.location.Location fix = new android.location.Location("passive");
      fix.setLatitude(Double.parseDouble(latLng[0]));
      fix.setLongitude(Double.parseDouble(latLng[1]));
      fix.setTime(System.currentTimeMillis());
      fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
      fix.setAccuracy(latLng.length > 2 ? Float.parseFloat(latLng[2]) : 20); // metres
      android.location.LocationManager locationManager = (android.location.LocationManager)
          context.getSystemService(Context.LOCATION_SERVICE);
      for (String provider : new String[] {"passive", "gps", "network"}) {
        org.robolectric.Shadows.shadowOf(locationManager).setLastKnownLocation(provider, fix);
        org.robolectric.Shadows.shadowOf(locationManager).setProviderEnabled(provider, true);
      }
    }
    if (Boolean.getBoolean("start.setup")) {
      for (String account : System.getProperty("start.accounts", "shopper@example.com").split(",")) {
        LocalBackend.setUpConsumer(context, account);
        backend.whitelist(account,
            Boolean.parseBoolean(System.getProperty("start.whitelisted", "true")));
        System.out.println("[start] set up earlier: " + account);
      }
    }
    if (Boolean.getBoolean("start.terminal")) {
      terminalInRange(context);
    }
    network(context, "start");
    String wifi = System.getProperty("start.wifi", ""); // SSIDs the device's Wi-Fi scan finds
    if (!wifi.isEmpty()) { // the scan's results reach the app, as the device broadcasts them
      com.google.android.apps.instore.consumer.checkin.CheckInTest.scanFinds(context, wifi.split(","));
      LocalBackend.runUntil(() -> unnamed.CheckedInStoreManager.getInstance(context)
          .getPreferredStore() != null && !posted(context).isEmpty(), 20000); // and told so
      LocalBackend.runUntil(() -> false, 3000); // the work the check-in set off settles
      printCheckedIn(context);
    }
    String ble = System.getProperty("start.ble", ""); // service data a terminal advertises (hex)
    if (!ble.isEmpty()) {
      bluetoothTurnedOn(context);
      java.util.Set<android.bluetooth.le.ScanCallback> scans = org.robolectric.Shadows.shadowOf(
          bluetooth().getBluetoothLeScanner()).getScanCallbacks();
      LocalBackend.runUntil(() -> !scans.isEmpty(), 15000);
      System.out.println("[start] BLE scans running: " + scans.size());
      byte[] beacon = new byte[ble.length() / 2];
      for (int i = 0; i < beacon.length; i++) {
        beacon[i] = (byte) Integer.parseInt(ble.substring(2 * i, 2 * i + 2), 16);
      }
      android.bluetooth.le.ScanResult advertisement = com.google.android.apps.instore.consumer
          .service.BleScanTest.terminalAdvertisement(bluetooth(), beacon);
      for (android.bluetooth.le.ScanCallback scan : new java.util.ArrayList<>(scans)) {
        scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
      }
      LocalBackend.runUntil(() -> unnamed.CheckedInStoreManager.getInstance(context)
          .getPreferredStore() != null, 15000);
      printCheckedIn(context);
    }
    String detected = System.getProperty("start.activity", ""); // type:confidence, e.g. 3:90 still
    if (!detected.isEmpty()) { // the device's activity recognition reports it to the app's requests
      LocalBackend.runUntil(() -> !unnamed.ActivityApi.requests.isEmpty(), 15000);
      int sent = unnamed.ActivityApi.fireActivity(context,
          new com.google.android.gms.location.ActivityRecognitionResult(java.util.Collections
              .singletonList(new com.google.android.gms.location.DetectedActivity(
                  Integer.parseInt(detected.split(":")[0]), Integer.parseInt(detected.split(":")[1]))),
              System.currentTimeMillis(), android.os.SystemClock.elapsedRealtime()));
      LocalBackend.runUntil(() -> false, 3000);
      System.out.println("[start] activity detected: " + detected + " (to " + sent
          + " update requests); drive-thru: " + (com.google.android.apps.instore.consumer.checkin
          .CheckInTest.logged("ENTER_ALERT_STATE") ? "alert state" : !unnamed.ActivityApi.requests
          .isEmpty() ? "semi-alert state" : "no precision session"));
    }
    String places = System.getProperty("start.places", ""); // source:placeId[:likelihood],...
    for (String place : places.isEmpty() ? new String[0] : places.split(",")) {
      String[] event = place.split(":"); // 102 enter, 103 exit, 104 dwell: to the nearby alerts
      int source = Integer.parseInt(event[0]); // 105 at the place: to the place updates
      java.util.Map<?, ?> requests =
          source == 105 ? unnamed.PlacesApis.placeUpdates : unnamed.PlacesApis.nearbyAlerts;
      LocalBackend.runUntil(() -> !requests.isEmpty(), 15000);
      int sent = unnamed.PlacesApis.firePlaces(context, source, // the app reads the id and likelihood
          com.google.android.apps.instore.consumer.placesapi.PlacesAlertTest.at(
              event[1], event.length > 2 ? Float.parseFloat(event[2]) : 1f));
      LocalBackend.runUntil(() -> sent == 0 || source != 105 || unnamed.CheckedInStoreManager
          .getInstance(context).getPreferredStore() != null, 15000); // a check-in from the update
      LocalBackend.runUntil(() -> false, 3000);
      System.out.println("[start] place event " + place + " (to " + sent + " of the app's requests)");
    }
    if (!places.isEmpty()) {
      printCheckedIn(context);
    }
    String charge = System.getProperty("start.charge", "");
    String[] charges = charge.split(","); // each answered in turn (see the clicks)
    if (!charge.isEmpty()) { // store:micros, charged by the merchant to the (first) account
      String account = System.getProperty("start.accounts", "shopper@example.com").split(",")[0];
      unnamed.GcmRegistrar.getInstance(context).register(LocalBackend.SENDER_ID);
      if (wifi.isEmpty()) { // else the app checked in itself, from the store's Wi-Fi
        LocalBackend.checkIn(account, charge.split(":")[0]);
      }
      charge(context, charges[0]);
    }
    boolean pushOnly = !charge.isEmpty() && System.getProperty("start.action") == null
        && System.getProperty("start.component") == null;
    Intent intent = pushOnly ? null : buildIntent(context);
    if (pushOnly || Boolean.getBoolean("start.broadcast") || Boolean.getBoolean("start.service")) {
      if (Boolean.getBoolean("start.service")) {
        context.startService(intent);
      } else if (intent != null) {
        context.sendBroadcast(intent);
      }
      System.out.println("[start] delivered: " + (intent != null ? intent : "the merchant's push"));
      LocalBackend.runUntil(() -> false, 6000);
      // Work that ends in a notification (a check-in, say) may take longer.
      LocalBackend.runUntil(() -> !posted(context).isEmpty(), 15000);
      List<android.app.Notification> posted = printNotifications(context);
      printCheckedIn(context);
      String tap = System.getProperty("start.tap", ""); // content, delete or an action's index
      android.app.PendingIntent pending = null;
      android.app.Notification notification = null;
      for (int i = 0; i < posted.size() && pending == null && !tap.isEmpty(); i++) {
        notification = posted.get(i); // the first that has what is tapped
        pending = tap.equals("content") ? notification.contentIntent
            : tap.equals("delete") ? notification.deleteIntent
            : notification.actions != null && notification.actions.length > Integer.parseInt(tap)
            ? notification.actions[Integer.parseInt(tap)].actionIntent : null;
      }
      if (pending == null) {
        if (!tap.isEmpty()) {
          System.out.println("[start] no notification has " + tap + " to tap");
        }
        return;
      }
      network(context, "tap");
      android.app.NotificationManager notifications = (android.app.NotificationManager)
          context.getSystemService(Context.NOTIFICATION_SERVICE);
      boolean autoCancel = tap.equals("content")
          && (notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0;
      for (android.service.notification.StatusBarNotification shown
          : notifications.getActiveNotifications()) { // tapped, it cancels itself: the system does
        if (autoCancel && shown.getNotification() == notification) {
          notifications.cancel(shown.getTag(), shown.getId());
        }
      }
      intent = org.robolectric.Shadows.shadowOf(pending).getSavedIntent();
      System.out.println("[start] tapped " + tap + ": " + intent);
      if (!org.robolectric.Shadows.shadowOf(pending).isActivityIntent()) { // a service or receiver
        if (org.robolectric.Shadows.shadowOf(pending).isServiceIntent()) {
          context.startService(intent);
        } else {
          context.sendBroadcast(intent);
        }
        LocalBackend.runUntil(() -> false, 3000);
        printNotifications(context);
        printCheckedIn(context);
        rescan(context);
        return;
      }
    }
    Activity activity = open(intent);
    if (!org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
        .getBoundServiceConnections().isEmpty()) { // the service a screen binds (the app's
      System.out.println("[start] app opened"); // foreground detector) was made as it opened
    }
    if (!System.getProperty("start.tap", "").isEmpty()) {
      LocalBackend.runUntil(() -> false, 6000);
      printNotifications(context);
      activity = follow(activity);
    }
    int step = 0;
    java.util.List<String> clicks = new java.util.ArrayList<>();
    for (int i = 0; i < charges.length; i++) { // the clicks answer each charge in turn
      clicks.addAll(java.util.Arrays.asList(System.getProperty("start.clicks", "").split(",")));
      clicks.add(i + 1 < charges.length ? "charge " + charges[i + 1] : "");
    }
    for (String click : clicks) {
      if (click.startsWith("charge ")) { // the next charge, once the clicks answered the one before
        activity = nextCharge(context, click.substring(7), activity);
        continue;
      }
      if (click.isEmpty()) {
        continue;
      }
      if (network(context, String.valueOf(++step))) {
        activity = follow(activity);
      }
      // "id=text" types the text into that field instead of clicking it; "id:row" taps a row of
      // that list, the row at that position among those shown (from 0) or the one with that text.
      String id = click.replaceAll("[=:].*", "");
      String rest = click.substring(Math.min(click.length(), id.length() + 1));
      ShadowLooper.idleMainLooper(); // the screen is laid out before the user's next tap
      int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
      resId = resId != 0 ? resId : activity.getResources().getIdentifier(id, "id", "android");
      View target = activity.findViewById(resId);
      android.app.Dialog dialog = shownDialog();
      if (target == null && resId != 0 && dialog != null) {
        target = dialog.findViewById(resId); // a button or list of the dialog on the screen
      }
      View list = click.startsWith(id + ":") ? target : null;
      while (list instanceof ViewGroup && !(list instanceof android.widget.AdapterView)
          && !(list instanceof android.support.v7.widget.RecyclerView)
          && ((ViewGroup) list).getChildCount() == 1) { // the rows (or tabs) inside a wrapper
        list = ((ViewGroup) list).getChildAt(0);
      }
      target = list instanceof ViewGroup ? null : target;
      for (int i = 0; list instanceof ViewGroup && target == null
          && i < ((ViewGroup) list).getChildCount(); i++) {
        View row = ((ViewGroup) list).getChildAt(i);
        target = rest.equals(String.valueOf(i)) || unnamed.PromotionsTest.shows(row, rest)
            ? row : null;
      }
      // An id that is no view may be an options menu item (e.g. a Save action).
      android.view.Menu menu = org.robolectric.Shadows.shadowOf(activity).getOptionsMenu();
      android.view.MenuItem item = target == null && resId != 0 && id.equals(click) && menu != null
          ? menu.findItem(resId) : null;
      // As on a device, what is not shown or not enabled can't be clicked.
      boolean shown = target != null
          ? target.isShown() && target.getGlobalVisibleRect(new android.graphics.Rect())
          : item != null && item.isVisible();
      boolean enabled = target != null ? target.isEnabled() : item != null && item.isEnabled();
      String refused = target == null && item == null ? ": not on this screen"
          : !shown ? ": not shown" : !enabled ? ": not enabled" : "";
      System.out.println("[start] " + (click.startsWith(id + "=") ? "type #" : "click #") + click
          + refused);
      if (!refused.isEmpty()) {
        break;
      }
      if (item != null) {
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(resId);
        LocalBackend.settle(1500);
        activity = follow(activity);
        continue;
      }
      if (click.startsWith(id + "=")) {
        ((TextView) target).setText(rest);
        continue;
      }
      boolean bluetoothWasOn = bluetooth().isEnabled();
      if (list instanceof android.widget.AdapterView) { // a ListView's row: its item is clicked
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) list;
        rows.performItemClick(target, rows.getPositionForView(target),
            rows.getItemIdAtPosition(rows.getPositionForView(target)));
      } else { // a row: the view a finger's tap at its centre reaches
        (list != null ? tapped(target) : target).performClick();
      }
      // With the services the click started, then until a dialog shows or the app settles (an
      // offline scan, say, takes 5 s).
      LocalBackend.runUntil(() -> false, 3000);
      LocalBackend.runUntil(() -> shownDialog() != null || settled(), 15000);
      if (!bluetoothWasOn && bluetooth().isEnabled()) { // the app turned it on: the platform says so
        bluetoothTurnedOn(context);
      }
      activity = follow(activity);
    }
    activity = leaveAndRemove(context, activity);
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String png = System.getProperty("start.png", "target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[start] saved " + png);
  }

  /** The backend stand-in, and the cards put in the wallet there, by last digits. */
  private static final java.util.Map<String, String> CARDS = new java.util.HashMap<>();
  private static com.google.android.apps.instore.backend.BackendServer BACKEND;

  /** The payment terminal in Bluetooth range (start.terminal), if any. */
  private static com.google.android.apps.instore.terminal.StandInTerminal TERMINAL;

  /** The screens opened, to end them once they are done. */
  private static final java.util.Map<Activity,
      org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.HashMap<>();

  /** How many of the app's permission requests were answered (start.permissions). */
  private static int asked;

  /** Screens started for a result, and the screen their result goes to. */
  private static final java.util.Map<Activity, Activity> CALLERS = new java.util.HashMap<>();

  private static Activity open(Intent intent) throws Exception {
    return open(intent, null);
  }

  /** Opens the screen, follows the screens it hands on to, and prints each one. */
  private static Activity open(Intent intent, Activity caller) throws Exception {
    Activity activity;
    try {
      if (intent.getComponent() == null) { // an implicit intent: the screen the system resolves
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
            .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        intent.setComponent(new ComponentName(info.packageName, info.name));
      }
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      org.robolectric.android.controller.ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(cls, intent).setup().visible();
      activity = controller.get();
      CONTROLLERS.put(activity, controller);
      LocalBackend.runUntil(() -> false, 2000); // with the services it started
      if (caller != null) {
        CALLERS.put(activity, caller);
      }
    } catch (Throwable t) {
      System.out.println("[start] failed to start " + intent + ": " + t);
      t.printStackTrace(System.out);
      throw t;
    }
    return follow(activity);
  }

  private static Activity follow(Activity activity) throws Exception {
    System.out.println("[start] screen: " + activity.getClass().getName()
        + (activity.isFinishing() ? " (finishing)" : ""));
    print(activity.getWindow().getDecorView(), 0);
    printNews();
    android.app.Dialog dialog = shownDialog();
    if (dialog != null) {
      System.out.println("[start] dialog on it:");
      print(dialog.getWindow().getDecorView(), 1);
    }
    Activity caller = activity.isFinishing() ? CALLERS.remove(activity) : null;
    if (caller != null) { // hands its result back, as the system does
      org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
      System.out.println("[start] result " + shadow.getResultCode() + " to " + caller);
      org.robolectric.Shadows.shadowOf(caller).receiveResult(
          activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
      CONTROLLERS.remove(activity).pause().stop().destroy(); // done: the system destroys it
      LocalBackend.runUntil(() -> false, 8000);
      return follow(caller);
    }
    Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    // Starts are queued for the whole app: a start of the screen already shown is an earlier one.
    while (next != null && !activity.isFinishing() && next.getComponent() != null
        && next.getComponent().getClassName().equals(activity.getClass().getName())) {
      next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }
    if (next == null) {
      return activity;
    }
    // Intent.toString hides the data's query (a geo: address, say): the data is printed in full.
    System.out.println("[start] it started: " + next
        + (next.getData() != null ? " data " + next.getDataString() : ""));
    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) { // the other screens go
      for (org.robolectric.android.controller.ActivityController<?> screen : CONTROLLERS.values()) {
        screen.pause().stop().destroy();
      }
      CONTROLLERS.clear();
      CALLERS.clear();
      return open(next);
    }
    org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
        org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
    String photo = System.getProperty("start.photo", "");
    if (forResult != null && !photo.isEmpty() && (Intent.ACTION_GET_CONTENT.equals(next.getAction())
        || android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()))) {
      // The gallery or camera answers with the photo start.photo names.
      Uri output = next.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
      if (output != null) {
        java.nio.file.Files.copy(java.nio.file.Paths.get(photo), java.nio.file.Paths.get(
            output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
      System.out.println("[start] answered with " + photo);
      org.robolectric.Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_OK,
          output != null ? null : new Intent().setData(Uri.fromFile(new java.io.File(photo))));
      LocalBackend.runUntil(() -> false, 3000); // with the services it started
      return follow(activity);
    }
    String pick = System.getProperty("start.wallet", ""); // last digits of the card picked there
    if (forResult != null && CARDS.containsKey(pick)
        && String.valueOf(next.getAction()).endsWith(".SELECT_INSTRUMENT")) {
      BACKEND.selectCard(System.getProperty("start.accounts", "shopper@example.com").split(",")[0],
          CARDS.get(pick));
      System.out.println("[start] picked in the Wallet: the card ending " + pick);
      org.robolectric.Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
      LocalBackend.runUntil(() -> false, 3000);
      return follow(activity);
    }
    String[] answers = System.getProperty("start.permissions", "").split(",");
    if (forResult != null && !answers[0].isEmpty()
        && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
      // The user answers the system's permission dialog: allow or deny, the next answer in turn.
      String answer = answers[Math.min(++asked, answers.length) - 1];
      String[] names =
          next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
      int[] results = new int[names.length];
      java.util.Arrays.fill(results, answer.equals("allow")
          ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
      if (answer.equals("allow")) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(names);
      }
      System.out.println("[start] the user answers: " + answer);
      CONTROLLERS.get(activity).pause(); // under the dialog, then back with the answer
      org.robolectric.Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_OK,
          new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
              .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
      CONTROLLERS.get(activity).resume();
      LocalBackend.runUntil(() -> false, 2000);
      return follow(activity);
    }
    if (next.getComponent() == null
        || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
      return activity;
    }
    return open(next, forResult != null ? activity : null);
  }

  /**
   * The device as start.flags (Gservices flags), start.playservices and start.camera make it; as
   * the app reads its flags when it needs them, they may be set once it runs.
   */
  private static void device(Context context) {
    // name=value,...: a comma starts the next flag only before its name=, so a value may hold commas
    for (String flag : System.getProperty("start.flags", "").split(",(?=[^,=]*=)")) {
      if (flag.contains("=")) {
        unnamed.ContentResolverConfig.put(context.getContentResolver(),
            flag.substring(0, flag.indexOf('=')), flag.substring(flag.indexOf('=') + 1));
        System.out.println("[start] flag " + flag);
      }
    }
    if (!Boolean.parseBoolean(System.getProperty("start.playservices", "true"))) {
      org.robolectric.Shadows.shadowOf(context.getPackageManager())
          .deletePackage("com.google.android.gms");
      System.out.println("[start] no Play services on the device");
    }
    if (Boolean.getBoolean("start.camera")) {
      org.robolectric.Shadows.shadowOf(context.getPackageManager())
          .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
      System.out.println("[start] the device has a camera");
    }
  }

  /**
   * Harbor Coffee Market St's payment terminal is in Bluetooth range and knows the offline
   * credentials the (first) account holds, once the app has asked for them (as after set-up).
   */
  private static void terminalInRange(Context context) {
    String account = System.getProperty("start.accounts", "shopper@example.com").split(",")[0];
    unnamed.ConsumerManager consumer = unnamed.ConsumerManager.getInstance(context);
    for (int settled = 0; settled < 2; settled++) { // the app may ask again shortly after
      LocalBackend.runUntil(() -> BACKEND.offlineCredentials(account) != null
          && BACKEND.offlineCredentials(account).notificationId.equals(
              consumer.getOfflineNotificationId()), 20000);
      LocalBackend.runUntil(() -> false, 3000);
    }
    com.google.android.apps.instore.terminal.StandInTerminal terminal =
        new com.google.android.apps.instore.terminal.StandInTerminal("00:11:22:33:44:01",
            "harbor-coffee", "Harbor Coffee", "hc-market", "Harbor Coffee Market St");
    terminal.addConsumer(account, BACKEND.offlineCredentials(account));
    android.bluetooth.BluetoothDevice device =
        com.google.android.apps.instore.terminal.TerminalBluetooth.install(context, terminal,
            unnamed.Preconditions.getEnvironment(context).scope);
    com.google.android.apps.instore.terminal.TerminalBluetooth.announce(context, device);
    // It advertises over BLE too, the service data the app's LE scans look for (its beacon, 0001).
    com.google.android.apps.instore.terminal.TerminalBluetooth.advertise(context, device,
        (byte) 0, (byte) 1);
    TERMINAL = terminal;
    System.out.println("[start] in Bluetooth range: the payment terminal of " + terminal.storeName
        + " (" + consumer.getOfflineConsumerCount() + " offline ids for " + account + ")");
  }

  /**
   * The merchant charges the (first) account {@code store:micros}, through the backend, whose push
   * reaches the app; with the network down, at the store's terminal in range (offline, the till is
   * the terminal), and the app learns of it from its offline notification fetch, on the screen
   * turning on.
   */
  private static void charge(Context context, String charge) throws Exception {
    String account = System.getProperty("start.accounts", "shopper@example.com").split(",")[0];
    String store = charge.split(":")[0];
    long micros = Long.parseLong(charge.split(":")[1]);
    android.net.NetworkInfo network = ((android.net.ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (TERMINAL != null && TERMINAL.storeId.equals(store)
        && (network == null || !network.isConnected())) {
      TERMINAL.charge(account, micros);
      System.out.println("[start] the merchant charged " + account + " at the terminal: " + charge);
      int asked = TERMINAL.requestCount();
      context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
      LocalBackend.runUntil(() -> TERMINAL.requestCount() > asked, 20000); // the app fetched
    } else {
      BACKEND.charge(account, store, micros);
      System.out.println("[start] the merchant charged " + account + ": " + charge);
    }
  }

  /**
   * The merchant's next charge: the app, open, shows it itself on its home screen, which, shown
   * already (single top), gets it as a new intent.
   */
  private static Activity nextCharge(Context context, String charge, Activity activity)
      throws Exception {
    charge(context, charge);
    LocalBackend.runUntil(() -> org.robolectric.Shadows.shadowOf(activity)
        .peekNextStartedActivity() != null, 20000);
    Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    if (next != null && next.getComponent() != null
        && next.getComponent().getClassName().equals(activity.getClass().getName())) {
      org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
      System.out.println("[start] it started: " + next);
      CONTROLLERS.get(activity).newIntent(next);
      LocalBackend.runUntil(() -> false, 2000);
    }
    return follow(activity);
  }

  /**
   * Takes the network down or brings it back at this step, as start.offline or start.online say;
   * before a click, it comes back once the app has answered the last one with a dialog (its
   * retries over), or after 15 s. Returns whether it waited so.
   */
  private static boolean network(Context context, String step) {
    for (String state : new String[] {"offline", "online"}) {
      if (step.equals(System.getProperty("start." + state))) {
        boolean online = state.equals("online");
        if (online && step.matches("\\d+")) {
          LocalBackend.runUntil(() -> shownDialog() != null, 15000);
        }
        com.google.android.apps.instore.consumer.photos.PhotoUploadTest.setOnline(context, online);
        context.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        com.google.android.apps.instore.common.ConnectivityManager connectivity =
            com.google.android.apps.instore.common.ConnectivityManager.getInstance(context);
        LocalBackend.runUntil(() -> { // the app's probe finds out
          connectivity.requestUpdate();
          return connectivity.connectionState == (online ? 4 : 1);
        }, 20000);
        System.out.println("[start] the network is " + (online ? "back" : "down"));
        return online && step.matches("\\d+");
      }
    }
    return false;
  }

  /**
   * After the steps, the user leaves the app (start.leave: every screen stops, and the foreground
   * detector the screens bound ends), and an account is taken off the device (start.remove).
   */
  private static Activity leaveAndRemove(Context context, Activity activity) throws Exception {
    if (Boolean.getBoolean("start.leave")) {
      for (org.robolectric.android.controller.ActivityController<?> screen : CONTROLLERS.values()) {
        screen.pause().stop();
      }
      LocalBackend.runUntil(() -> false, 2000); // unbound by the last screen, the detector ends
      System.out.println("[start] left the app; in the foreground: "
          + com.google.android.apps.instore.common.helpers.ForegroundDetectionService.isRunning);
    }
    String removed = System.getProperty("start.remove", "");
    if (!removed.isEmpty()) {
      android.accounts.AccountManager.get(context)
          .removeAccountExplicitly(new android.accounts.Account(removed, "com.google"));
      context.sendBroadcast(new Intent(android.accounts.AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
      LocalBackend.runUntil(() -> false, 3000);
      System.out.println("[start] taken off the device: " + removed);
      activity = follow(activity);
    }
    return activity;
  }

  /** The view a tap at the row's centre reaches: the deepest clickable one there, else an ancestor. */
  private static View tapped(View row) {
    int[] at = new int[2];
    row.getLocationInWindow(at);
    View hit = clickableAt(row, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2);
    for (View view = row; hit == null && view != null;
        view = view.getParent() instanceof View ? (View) view.getParent() : null) {
      hit = view.isClickable() ? view : null;
    }
    return hit != null ? hit : row;
  }

  /** The deepest clickable view shown at this point of the window: this view or one inside it. */
  private static View clickableAt(View view, int x, int y) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
        || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
      return null;
    }
    for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
      View hit = clickableAt(((ViewGroup) view).getChildAt(i), x, y); // the one drawn on top first
      if (hit != null) {
        return hit;
      }
    }
    return view.isClickable() ? view : null;
  }

  /** The dialog shown last, unless its screen was destroyed (the system takes it down with it). */
  private static android.app.Dialog shownDialog() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    Context screen = dialog != null ? dialog.getContext() : null;
    while (screen instanceof android.content.ContextWrapper && !(screen instanceof Activity)) {
      screen = ((android.content.ContextWrapper) screen).getBaseContext();
    }
    return dialog != null && dialog.isShowing()
        && !(screen instanceof Activity && ((Activity) screen).isDestroyed()) ? dialog : null;
  }

  /** Whether the app has settled: its threads that take work in turn all wait for more. */
  private static boolean settled() {
    for (android.os.Looper looper : ShadowLooper.getAllLoopers()) {
      if (!org.robolectric.Shadows.shadowOf(looper).isIdle()) {
        return false;
      }
    }
    return true;
  }

  private static android.bluetooth.BluetoothAdapter bluetooth() {
    return ((android.bluetooth.BluetoothManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
  }

  /** Bluetooth is on (scanning allowed), as the platform announces it. */
  private static void bluetoothTurnedOn(Context context) {
    com.google.android.apps.instore.consumer.service.BleScanTest.bluetoothOn(context);
    LocalBackend.runUntil(() -> false, 2000);
    System.out.println("[start] Bluetooth is on");
  }

  /** After the notification's tap, the device's Wi-Fi scan finds start.wifi again (start.rescan). */
  private static void rescan(Context context) {
    if (Boolean.getBoolean("start.rescan")) {
      com.google.android.apps.instore.consumer.checkin.CheckInTest.scanFinds(
          context, System.getProperty("start.wifi", "").split(","));
      LocalBackend.runUntil(() -> false, 6000);
      System.out.println("[start] the Wi-Fi scan finds " + System.getProperty("start.wifi") + " again");
      printNotifications(context);
      printCheckedIn(context);
    }
  }

  private static void printCheckedIn(Context context) {
    StringBuilder stores = new StringBuilder();
    for (unnamed.CheckinRequestData store
        : unnamed.CheckedInStoreManager.getInstance(context).getCheckedInStores()) {
      stores.append(stores.length() == 0 ? "" : ", ").append(store.name);
    }
    System.out.println("[start] checked in at: " + (stores.length() == 0 ? "no store" : stores));
    if (!System.getProperty("start.ble", "").isEmpty()) {
      System.out.println("[start] BLE scans running: " + org.robolectric.Shadows.shadowOf(
          bluetooth().getBluetoothLeScanner()).getScanCallbacks().size());
    }
  }

  /** The notifications posted, newest first, as the notification shade lists them. */
  private static List<android.app.Notification> posted(Context context) {
    List<android.app.Notification> posted = org.robolectric.Shadows.shadowOf(
        (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
    posted.sort(java.util.Comparator.comparingLong(notification -> -notification.when));
    return posted;
  }

  /** The notifications and the toasts printed. */
  private static final java.util.Set<android.app.Notification> PRINTED = new java.util.HashSet<>();
  private static int toastsPrinted;

  private static List<android.app.Notification> printNotifications(Context context) {
    PRINTED.clear(); // all of them
    printNews();
    return posted(context);
  }

  /** Prints the notifications posted and the toast shown since printed last. */
  private static void printNews() {
    for (android.app.Notification notification : posted(RuntimeEnvironment.getApplication())) {
      if (PRINTED.add(notification)) {
        System.out.println("[start] notification: " + notification.extras.get("android.title")
            + " / " + notification.extras.get("android.text") + (notification.actions == null ? ""
            : " / actions: " + java.util.Arrays.stream(notification.actions)
            .map(action -> action.title).collect(java.util.stream.Collectors.toList())));
      }
    }
    if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsPrinted) {
      toastsPrinted = org.robolectric.shadows.ShadowToast.shownToastCount();
      System.out.println("[start] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
  }

  private static Intent buildIntent(Context context) throws Exception {
    Intent intent = new Intent();
    String action = System.getProperty("start.action");
    String component = System.getProperty("start.component");
    if (action != null) {
      intent.setAction(action);
    }
    if (component != null) {
      intent.setComponent(new ComponentName(context, component));
    } else if (action == null) {
      intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
      ActivityInfo info = found.get(0).activityInfo;
      intent.setComponent(new ComponentName(info.packageName, info.name));
    } else if (!Boolean.getBoolean("start.broadcast")) {
      intent.setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager()
          .queryIntentActivities(intent, PackageManager.MATCH_ALL);
      ActivityInfo info = found.get(0).activityInfo;
      intent.setComponent(new ComponentName(info.packageName, info.name));
    }
    String extras = System.getProperty("start.extras", "");
    for (String pair : extras.split(",")) {
      int eq = pair.indexOf('=');
      if (eq <= 0) {
        continue;
      }
      String key = pair.substring(0, eq);
      String value = pair.substring(eq + 1);
      if (value.equals("true") || value.equals("false")) {
        intent.putExtra(key, Boolean.parseBoolean(value));
      } else if (value.matches("-?\\d{1,9}")) {
        intent.putExtra(key, Integer.parseInt(value));
      } else {
        intent.putExtra(key, value);
      }
    }
    return intent;
  }

  private static void print(View view, int depth) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    StringBuilder line = new StringBuilder("[screen] ");
    for (int i = 0; i < depth; i++) {
      line.append("  ");
    }
    line.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), depth + 1);
      }
    }
  }
}
