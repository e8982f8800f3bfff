/*
 * Walks the onboarding screens one at a time. Each test builds a single activity with Robolectric,
 * acts on it and checks the intent it starts next, rather than running the whole chain. signIn and
 * splash add an account to the local backend and select it in the ConsumerManager singleton, and
 * setLocation plants a last-known position. next, open and assertStarted read and verify started
 * intents. Asynchronous work is awaited with waitFor, which alternates backend settling with
 * idling the main looper and fails after a bounded number of rounds.
 */
package com.google.android.apps.instore.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.accountpicker.AccountPickerActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.ConsentActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.RuntimePermissionChecker;
import com.google.android.apps.instore.consumer.ui.onboarding.notinarea.NotInAreaActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConsumerManager;

/** Jobs 4 to 14: the launcher trampoline and each onboarding screen up to the home screen. */
public class LaunchFlowTest extends AppTestCase {
  private static final String SHOPPER = "shopper@example.com";

  @Test
  public void launcherShowsNoticeThenSplash() {
    LocalBackend.addAccount(context, SHOPPER, true);
    ShimActivity shim = Robolectric.buildActivity(ShimActivity.class).setup().get();
    // With nothing accepted yet, the launcher screen starts the confidentiality notice rather than
    // splash.
    Intent notice = shadowOf(shim).getNextStartedActivity();
    assertEquals(ConfidentialityActivity.class.getName(), notice.getComponent().getClassName());

    ConfidentialityActivity confidentiality =
        Robolectric.buildActivity(ConfidentialityActivity.class, notice).setup().get();
    confidentiality.findViewById(R.id.good_button).performClick();
    Intent next = shadowOf(confidentiality).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    // The only account on the device was picked without asking.
    assertEquals(SHOPPER, ConsumerManager.getInstance(context).getAccountName());

    // The notice is not shown again for this version.
    ShimActivity again = Robolectric.buildActivity(ShimActivity.class).setup().get();
    // This relies on the acceptance recorded by the earlier good_button click persisting within
    // the same test.
    assertEquals(SplashActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void severalAccountsAskWhichOne() {
    LocalBackend.addAccount(context, "first@example.com", true);
    LocalBackend.addAccount(context, SHOPPER, true);
    // With two accounts, the notice's continue button leads to the account picker instead of
    // splash, and open asserts that class before building it.
    AccountPickerActivity picker = open(next(
        Robolectric.buildActivity(ConfidentialityActivity.class).setup().get(), R.id.good_button),
        AccountPickerActivity.class);
    ListView list = picker.findViewById(R.id.account_list);
    // The list is filled asynchronously, so the row index is searched for only after waiting until
    // the account appears.
    waitFor(() -> rowOf(list, SHOPPER) >= 0);
    int row = rowOf(list, SHOPPER);
    // performItemClick needs a row view, so one is made from the adapter for that position, and
    // the position doubles as the item id.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    LocalBackend.settle(200);

    assertEquals(SHOPPER, ConsumerManager.getInstance(context).getAccountName());
    assertStarted(picker, SplashActivity.class);
  }

  @Test
  public void splashLoadsSettingsThenWelcome() {
    SplashActivity splash = splash(true);
    // Splash finishes only once loading is done, so the test waits on isFinishing before reading
    // the intent it started.
    waitFor(splash::isFinishing);

    assertStarted(splash, WarmWelcomeActivity.class);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    assertEquals(SHOPPER, consumer.getConsumerEmail());
    // A non-empty consumer id shows that the fetch returned a server identity and not just the
    // local account name.
    assertFalse(consumer.getConsumerId().isEmpty());
  }

  @Test
  public void notWhitelistedStaysOnSplashAndRequestsInvite() {
    // With a non-whitelisted account, splash shows the invite button instead of moving on.
    SplashActivity splash = splash(false);
    View invite = splash.findViewById(R.id.action_start_button);
    waitFor(() -> invite.getVisibility() == View.VISIBLE);
    invite.performClick();
    TextView status = splash.findViewById(R.id.status);
    waitFor(() -> invite.getVisibility() == View.GONE
        && status.getText().toString().equals(context.getString(R.string.waiting_for_invite)));

    // The request reached the local backend's invite handler and was recorded under the shopper's
    // email.
    assertEquals("00000", backend.invites().get(SHOPPER));
    assertFalse(splash.isFinishing());
    // Null means splash started no activity after the invite.
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void failedInviteRequestSaysSo() {
    // Nothing answers there.
    Settings.Global.putString(null, "instore.consumer.invite_form_url", "http://127.0.0.1:1/fb/");
    // The invite form setting was overridden before splash was built, so the request made on the
    // click fails to connect.
    SplashActivity splash = splash(false);
    View invite = splash.findViewById(R.id.action_start_button);
    waitFor(() -> invite.getVisibility() == View.VISIBLE);
    invite.performClick();
    TextView status = splash.findViewById(R.id.status);
    waitFor(() -> status.getText().toString()
        .equals(context.getString(R.string.failed_to_request_invite)));

    // After the failure the button is visible again for another attempt, and the backend holds no
    // invite.
    assertEquals(View.VISIBLE, invite.getVisibility());
    assertTrue(backend.invites().isEmpty());
  }

  @Test
  public void splashTellsWhenPlayServicesAreMissing() {
    // Removing the Play services package from the shadow package manager makes splash show an
    // error dialog.
    shadowOf(context.getPackageManager()).deletePackage("com.google.android.gms");
    splash(true);

    // getLatestAlertDialog returns the most recently built dialog, and isShowing confirms it was
    // displayed and not just created.
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test
  public void welcomeTourPagesOnToConsent() {
    // createIntent's boolean picks how the tour ends: with true the last page starts consent, and
    // with false it only finishes.
    WarmWelcomeActivity welcome = Robolectric.buildActivity(WarmWelcomeActivity.class,
        WarmWelcomeActivity.createIntent(context, true)).setup().get();
    // Three next clicks page through the tour, and the check before each click shows the tour has
    // not ended early.
    for (int page = 0; page < 3; page++) {
      assertFalse(welcome.isFinishing());
      welcome.findViewById(R.id.buttonbar_next_container).performClick();
    }
    assertStarted(welcome, ConsentActivity.class);

    // Opened again from settings, the tour only closes.
    WarmWelcomeActivity fromSettings = Robolectric.buildActivity(WarmWelcomeActivity.class,
        WarmWelcomeActivity.createIntent(context, false)).setup().get();
    for (int page = 0; page < 3; page++) {
      fromSettings.findViewById(R.id.buttonbar_next_container).performClick();
    }
    assertTrue(fromSettings.isFinishing());
    assertNull(shadowOf(fromSettings).getNextStartedActivity());
  }

  @Test
  public void consentOptsInOnTheServer() {
    signIn();
    // Fine location is granted and the network provider enabled before consent is built.
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
    consent.findViewById(R.id.consent_accept_button).performClick();
    waitFor(consent::isFinishing);

    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // Both the stored optedIn setting and the manager's active state are checked, because they are
    // held separately.
    assertTrue(consumer.settings.optedIn);
    assertTrue(consumer.isConsumerActive());
    assertStarted(consent, SetupActivity.class);
  }

  @Test
  public void permissionStepAsksThenGoesOn() {
    RuntimePermissionChecker checker =
        Robolectric.buildActivity(RuntimePermissionChecker.class).setup().get();
    // Building the checker requests location at once, and the shadow keeps the last request so its
    // first permission can be read.
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
        shadowOf(checker).getLastRequestedPermission().requestedPermissions[0]);
    assertFalse(checker.isFinishing());

    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    setLocation(37.40, -121.98);
    // Robolectric does not answer permission requests, so the grant is made on the shadow, the
    // location is set, and the result callback is called by hand.
    checker.onRequestPermissionsResult(1,
        new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
        new int[] {PackageManager.PERMISSION_GRANTED});
    // Inside the service area: straight on to setup.
    assertStarted(checker, SetupActivity.class);
  }

  @Test
  public void outsideTheAreaShowsNotInArea() {
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // A position outside the service area, so the checker routes to the not-in-area screen.
    setLocation(40.71, -74.0);
    NotInAreaActivity notInArea = open(next(
        Robolectric.buildActivity(RuntimePermissionChecker.class).setup().get(), 0),
        NotInAreaActivity.class);
    TextView notify = notInArea.findViewById(R.id.not_in_area_notify_button);
    notify.performClick();
    // After a tap, the notify button's own text changes to the recorded-request message.
    assertEquals(context.getString(R.string.not_in_area_request_recorded), notify.getText());

    notInArea.findViewById(R.id.not_in_area_continue_button).performClick();
    assertStarted(notInArea, SetupActivity.class);
    // Once seen, the area is not checked again.
    assertStarted(Robolectric.buildActivity(RuntimePermissionChecker.class).setup().get(),
        SetupActivity.class);
  }

  @Test
  public void setupEndsOnTheHomeScreen() {
    signIn();
    // The card's id is kept to check that setup saved it as the chosen instrument.
    String card = backend.addCard(SHOPPER, "Visa", "4242", 1).id;
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    clickWhenEnabled(setup, R.id.continue_button); // use the photo shown
    // The name and initials come from the account owner's name on the device.
    waitFor(() -> "AL".equals(text(setup, R.id.initials_text)));
    // With a two-word owner name, the display name is the first word and the initials are the
    // first letters of both words, uppercased.
    assertEquals("Ann", text(setup, R.id.display_name_text));
    clickWhenEnabled(setup, R.id.continue_button);
    clickWhenEnabled(setup, R.id.payment_continue_button); // the card picked for us
    // The final button exists only after the payment step, so the test waits for it to exist
    // before clickWhenEnabled waits for it to be usable.
    waitFor(() -> setup.findViewById(R.id.primary_button) != null);
    clickWhenEnabled(setup, R.id.primary_button);

    assertEquals(card, ConsumerManager.getInstance(context).settings.instrumentId);
    assertEquals("Ann", ConsumerManager.getInstance(context).settings.displayName);
    assertEquals("AL", ConsumerManager.getInstance(context).settings.initials);
    Intent home = shadowOf(setup).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    // FLAG_ACTIVITY_CLEAR_TASK makes home replace the onboarding screens in the task instead of
    // stacking on them.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  @Test
  public void ownerNameWithALeadingSpaceGivesNameAndInitials() {
    // The leading space checks that splitting skips an empty first word, so the same name and
    // initials are expected as without it.
    signIn(" Ann Lee");
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
    clickWhenEnabled(setup, R.id.continue_button); // use the photo shown
    waitFor(() -> "AL".equals(text(setup, R.id.initials_text)));
    assertEquals("Ann", text(setup, R.id.display_name_text));
  }

  // ---- helpers

  private void signIn() {
    signIn("Ann Lee");
  }

  private void signIn(String owner) {
    // This addAccount overload also sets the device owner's name, which setup reads to fill in the
    // display name and initials.
    LocalBackend.addAccount(context, SHOPPER, owner, true);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    consumer.setAccount(SHOPPER, true, false);
    consumer.fetchSettings("test");
    // Waits until the fetch has finished and set a non-empty consumer id. The null check comes
    // first, so isEmpty is never called on null.
    waitFor(() -> !consumer.rpcInProgress && consumer.getConsumerId() != null
        && !consumer.getConsumerId().isEmpty());
  }

  private SplashActivity splash(boolean whitelisted) {
    LocalBackend.addAccount(context, SHOPPER, whitelisted);
    // The account is selected in ConsumerManager before splash is built.
    ConsumerManager.getInstance(context).setAccount(SHOPPER, true, false);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    LocalBackend.settle(300);
    return splash;
  }

  private static int rowOf(ListView list, String account) {
    // The adapter null check runs every round, so a list without an adapter yields -1 rather than
    // throwing. Items are compared by their string form.
    for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
      if (account.equals(String.valueOf(list.getAdapter().getItem(row)))) {
        return row;
      }
    }
    // -1 tells callers the account is not listed yet, which waitFor keeps polling on.
    return -1;
  }

  private void setLocation(double lat, double lng) {
    // The fix is stored under the passive provider and stamped with the current time, so it is
    // recent when read.
    Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
  }

  /** Clicks the view (0: none) and returns the screen it started. */
  private static Intent next(Activity activity, int clickId) {
    if (clickId != 0) {
      activity.findViewById(clickId).performClick();
    }
    return shadowOf(activity).getNextStartedActivity();
  }

  private static <A extends Activity> A open(Intent intent, Class<A> expected) {
    // Fails if the intent targets a different activity, before anything is built from it.
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  private static void assertStarted(Activity activity, Class<? extends Activity> expected) {
    Intent started = shadowOf(activity).getNextStartedActivity();
    // The message names the activity, so a missing transition shows where it was expected.
    assertNotNull("nothing started from " + activity, started);
    assertEquals(expected.getName(), started.getComponent().getClassName());
  }

  private static String text(Activity activity, int id) {
    TextView view = activity.findViewById(id);
    // Returns null when the view is absent, so waitFor conditions can call equals on a literal
    // without throwing.
    return view == null ? null : view.getText().toString();
  }

  private static void clickWhenEnabled(Activity activity, int id) {
    waitFor(() -> {
      View view = activity.findViewById(id);
      // The view must exist, be enabled and be shown before it is clicked, since setup's buttons
      // appear and enable as its pages load.
      return view != null && view.isEnabled() && view.isShown();
    });
    activity.findViewById(id).performClick();
    // Settling after the click lets the work the click started run before the next step.
    LocalBackend.settle(200);
  }

  private static void waitFor(BooleanSupplier condition) {
    // At most 100 rounds, each settling the backend by 100 and advancing the main looper 100 ms,
    // which is about ten seconds of simulated time before failing.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      LocalBackend.settle(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // animations run on
    }
    // The condition is checked again after the loop, so one met on the last round passes and any
    // other case fails with this message.
    assertTrue("condition not met in time", condition.getAsBoolean());
  }
}
