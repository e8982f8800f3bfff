/*
 * Tests the home screen and its charge tab against the local backend. checkedIn sets up a shopper
 * with location permission and a network fix, runs the app's check-in service for one store and
 * waits until the checked-in store list is not empty. chargedOnScreen builds the home screen, has
 * the backend charge the shopper, catches the intent the app starts in response and delivers it to
 * the running home screen. The tests then press the charge card's confirm, reject and change-card
 * buttons and wait on backend pushes, notifications and view changes.
 */
package com.google.android.apps.instore.consumer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckInService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.CheckedInStoreManager;
import unnamed.ConsumerManager;
import unnamed.PlaceInfo;
import unnamed.StoreKey;

/**
 * Jobs 19 to 22 and 25: the home screen's tabs and shortcuts, and the charge tab as a checked-in
 * shopper is charged, confirms or rejects from the screen, or has the card declined.
 */
public class HomeChargeTest extends AppTestCase {
  static final String ME = "shopper@example.com";

  /** A set-up shopper, checked in at Harbor Coffee Market St by the app's check-in RPC. */
  static void checkedIn(Context context) throws Exception {
    LocalBackend.setUpConsumer(context, ME);
    shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    // The fix is stored under the network provider enabled just above and stamped with the current
    // time.
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(37.7793);
    fix.setLongitude(-122.4193);
    fix.setTime(System.currentTimeMillis());
    shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    // Only the store id is filled in, and the check-in is started for this single place.
    PlaceInfo place = new PlaceInfo();
    place.store = new StoreKey();
    place.store.storeId = "hc-market";
    CheckInService.startCheckIn(context, null, Collections.singletonList(place));
    // Check-in is asynchronous, so the backend runs until the store shows as checked in or the
    // limit passed to runUntil runs out.
    assertTrue(LocalBackend.runUntil(
        () -> !CheckedInStoreManager.getInstance(context).getCheckedInStores().isEmpty(), 30000));
  }

  /**
   * Id of the latest charge, set by chargedOnScreen and used to find its notification or to
   * decline it.
   */
  private String requestId;

  /** The merchant charges; the app, in the foreground, hands the request to the home screen. */
  private ActivityController<HomeActivity> chargedOnScreen(long micros) {
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    LocalBackend.settle(300);
    requestId = backend.charge(ME, "hc-market", micros);
    // A one-element array lets the lambda keep the intent it read, since a lambda cannot assign a
    // local variable.
    Intent[] started = new Intent[1];
    assertTrue(LocalBackend.runUntil(
        () -> (started[0] = shadowOf((Application) context).getNextStartedActivity()) != null, 10000));
    // newIntent delivers the intent to the home screen already running, as onNewIntent would,
    // instead of building a second activity.
    home.newIntent(started[0]);
    LocalBackend.settle(300);
    return home;
  }

  private static String text(HomeActivity home, int id) {
    return ((TextView) home.findViewById(id)).getText().toString();
  }

  @Test
  public void homeTabsAndShortcuts() throws Exception {
    LocalBackend.setUpConsumer(context, ME);
    ActivityController<HomeActivity> controller =
        Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
    // mCurItem is ViewPager's current page index; 1 is the same page the pay shortcut selects
    // below.
    assertEquals(1, pager.mCurItem);
    // Not checked in: the charge tab shows the plain home page with the terms line.
    assertNotNull(home.findViewById(R.id.plain_home_view));
    // No promotion: the placeholder card names the welcome tour, which a tap on it opens.
    android.view.ViewGroup card = home.findViewById(R.id.fragment_container);
    assertEquals(home.getString(R.string.title_warm_welcome_a),
        ((TextView) card.findViewById(R.id.headline)).getText().toString());
    // The click goes to the card container's first child, which holds the placeholder.
    card.getChildAt(0).performClick();
    assertEquals("com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity",
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // Shortcut intents carry only an action string taken from resources, and each one switches the
    // pager page.
    controller.newIntent(new Intent(home.getString(R.string.consumer_home_shortcut_find_a_store)));
    assertEquals(2, pager.mCurItem);
    controller.newIntent(new Intent(home.getString(R.string.consumer_home_shortcut_pay)));
    assertEquals(1, pager.mCurItem);
    shadowOf(home).clickMenuItem(R.id.settings);
    assertEquals("com.google.android.apps.instore.consumer.ui.settings.SettingsActivity",
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void homeStoppedAgainAfterRestart() throws Exception {
    LocalBackend.setUpConsumer(context, ME);
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    // Runs the lifecycle through a restart and a second stop; the test passes if none of these
    // calls throws.
    home.pause().stop().restart().start().stop();
  }

  @Test
  public void confirmOnScreenPaysAndShowsReceipt() throws Exception {
    checkedIn(context);
    ActivityController<HomeActivity> controller = chargedOnScreen(4_250_000);
    HomeActivity home = controller.get();
    assertEquals(home.getString(R.string.fragment_transaction_are_you_sure), text(home, R.id.title));
    // 4,250,000 micros is 4.25 dollars, shown as $4.25.
    assertEquals("$4.25", text(home, R.id.amount));
    home.findViewById(R.id.positive).performClick();
    // ConfirmChargeService confirms with the server, which settles and pushes "charged".
    assertTrue(LocalBackend.runUntil(() -> home.findViewById(R.id.charge_receipt_amount) != null, 15000));
    assertEquals("$4.25", text(home, R.id.charge_receipt_amount));
    assertEquals("Harbor Coffee Market St", text(home, R.id.charge_receipt_store_name));
  }

  @Test
  public void confirmWithoutConsentAsksForIt() throws Exception {
    checkedIn(context);
    HomeActivity home = chargedOnScreen(4_250_000).get();
    // The shopper withdrew the app's access: the token is gone, consent must be given again.
    android.accounts.AccountManager accounts = android.accounts.AccountManager.get(context);
    android.accounts.Account account = accounts.getAccounts()[0];
    // Removes the cached token for the scope built by RpcUtils, so the confirm click has no token
    // to use.
    accounts.invalidateAuthToken(account.type,
        accounts.peekAuthToken(account, unnamed.RpcUtils.buildAuthScope()));
    home.findViewById(R.id.positive).performClick();
    Intent[] started = new Intent[1];
    assertTrue(LocalBackend.runUntil(
        () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null, 10000));
    // The app responds by starting the credential-grant screen identified by this action.
    assertEquals("android.accounts.action.GRANT_CREDENTIALS", started[0].getAction());
  }

  @Test
  public void rejectOnScreenCancelsCharge() throws Exception {
    checkedIn(context);
    // 1,000,000 micros is one dollar.
    HomeActivity home = chargedOnScreen(1_000_000).get();
    org.robolectric.shadows.ShadowNotificationManager notifications = shadowOf(
        (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    home.findViewById(R.id.negative).performClick();
    assertEquals(home.getString(R.string.fragment_transaction_cancelling_charge),
        text(home, R.id.title));
    // ConfirmChargeService sent the rejection: the server drops the charge and pushes "canceled".
    assertTrue(LocalBackend.runUntil(() -> notifications.getNotification(requestId, 5001) != null, 10000));
    // The backend throws IllegalStateException when declining a charge it no longer holds, so
    // reaching the throw below means the charge was still pending.
    try {
      backend.decline(ME, requestId, 1, "");
      throw new AssertionError("the charge is still pending");
    } catch (IllegalStateException expected) {
      // The title still reads as cancelling after the push.
      assertEquals(home.getString(R.string.fragment_transaction_cancelling_charge),
          text(home, R.id.title));
    }
  }

  @Test
  public void declinedCardShowsChargeSettings() throws Exception {
    checkedIn(context);
    ActivityController<HomeActivity> controller = chargedOnScreen(2_000_000);
    // The backend declines the pending charge with a reason text.
    backend.decline(ME, requestId, 1, "Card expired");
    // The decline notification opens the home screen on the charge card's settings.
    org.robolectric.shadows.ShadowNotificationManager notifications = shadowOf(
        (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    // This notification is looked up without a tag, unlike the cancel case, which is tagged with
    // the request id.
    assertTrue(LocalBackend.runUntil(() -> notifications.getNotification(null, 5001) != null, 10000));
    controller.newIntent(
        shadowOf(notifications.getNotification(null, 5001).contentIntent).getSavedIntent());
    LocalBackend.settle(300);
    HomeActivity home = controller.get();
    assertEquals(home.getString(R.string.fragment_transaction_check_inbox), text(home, R.id.title));
    // Change card is enabled while paying by presence is on.
    assertTrue(home.findViewById(R.id.action_button).isEnabled());
    home.findViewById(R.id.action_button).performClick();
    LocalBackend.settle(300);
    // "Change card" opens the instrument picker.
    assertTrue(shadowOf(home).getNextStartedActivity().getAction().endsWith(".SELECT_INSTRUMENT"));
    // The shopper turns paying by presence off: the card can no longer be changed.
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    unnamed.ConsumerSettings off = consumer.settings.copy();
    off.enabled = false;
    consumer.updateSettings(off);
    // The settings update reaches the home screen asynchronously, so the test waits for the button
    // to become disabled.
    assertTrue(LocalBackend.runUntil(() -> !home.findViewById(R.id.action_button).isEnabled(), 10000));
  }
}
