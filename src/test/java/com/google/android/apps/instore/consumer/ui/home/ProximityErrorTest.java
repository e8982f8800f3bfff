/*
 * Exercises the proximity error checks. One test lets HomeActivity raise its error sheet for
 * incognito mode and follows the positive button to the privacy settings screen. The other calls
 * the check list directly for modes 1 and 2, changing device state step by step so that each check
 * in turn becomes the first failure. check returns that first failing check, recovery unwraps an
 * error's recovery PendingIntent, and settingsHandles makes a Settings intent resolvable.
 */
package com.google.android.apps.instore.consumer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.CheckerFactory;
import unnamed.ConsumerManager;
import unnamed.ErrorSheetFragment;
import unnamed.ProximityUserError;

/** Job 24: the proximity error sheet, its checks and their recovery actions. */
public class ProximityErrorTest extends AppTestCase {

  @Test
  public void incognitoShowsSheetThatOpensPrivacySettings() throws Exception {
    LocalBackend.setUpConsumer(context, HomeChargeTest.ME);
    // Incognito expires an hour from now (3,600,000 ms), so it stays on for the whole test.
    IncognitoManager.getInstance(context).enableIncognito(System.currentTimeMillis() + 3_600_000);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // The one-element array lets the lambda hand out the fragment it found, since a lambda cannot
    // assign a local variable.
    Fragment[] sheet = new Fragment[1];
    // The sheet's tag is ErrorSheetFragment's canonical class name.
    assertTrue(LocalBackend.runUntil(() -> (sheet[0] = home.getFragmentManager()
        .findFragmentByTag(ErrorSheetFragment.class.getCanonicalName())) != null, 10000));
    LocalBackend.settle(200);
    assertEquals(context.getString(R.string.check_incognito_title),
        ((TextView) sheet[0].getView().findViewById(R.id.title)).getText().toString());
    // The positive button is the recovery action. It must start PrivacySettingsActivity with
    // action_enable_incognito, the intent that PrivacyTest shows offering to turn incognito off.
    sheet[0].getView().findViewById(R.id.bt_positive).performClick();
    Intent recovery = shadowOf(home).getNextStartedActivity();
    assertEquals("action_enable_incognito", recovery.getAction());
    assertEquals("com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsActivity",
        recovery.getComponent().getClassName());
  }

  /** The first failing check of the mode, found off the main thread as the sheet does. */
  private ProximityUserError check(Activity activity, int mode) throws Exception {
    // findError runs on a new single-thread executor while runUntil keeps the test thread busy for
    // up to 30 seconds. found.get() then returns the error or rethrows the check's exception
    // wrapped in ExecutionException.
    java.util.concurrent.Future<ProximityUserError> found = Executors.newSingleThreadExecutor()
        .submit(() -> CheckerFactory.createChecks(context).findError(activity, mode));
    // The result of runUntil is not checked, so if it times out, found.get() blocks until the
    // check finishes.
    LocalBackend.runUntil(found::isDone, 30000);
    return found.get();
  }

  private static Intent recovery(ProximityUserError error) {
    // The shadow of the recovery PendingIntent gives back the Intent it wraps, so action and
    // extras can be read without sending it.
    return shadowOf(error.recoveryActions.intent).getSavedIntent();
  }

  /** The device's Settings app handles {@code intent}. */
  private void settingsHandles(Intent intent) {
    // The ResolveInfo names the Settings package and activity, so the package manager resolves the
    // given intent to that activity.
    android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
    info.activityInfo = new android.content.pm.ActivityInfo();
    info.activityInfo.packageName = "com.android.settings";
    info.activityInfo.name = "com.android.settings.Settings";
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
  }

  @Test
  public void checksInOrderWithTheirRecoveryActions() throws Exception {
    LocalBackend.setUpConsumer(context, HomeChargeTest.ME);
    // Both Settings intents that appear as recovery actions below are made resolvable before any
    // check runs.
    settingsHandles(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        android.net.Uri.fromParts("package", context.getPackageName(), null)));
    settingsHandles(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // No card: checked in (mode 1) only the card and version checks run.
    ConsumerManager.getInstance(context).settings.instrument = null;
    ProximityUserError error = check(activity, 1);
    // With no instrument the card check fails first, and its recovery intent carries
    // ACTION_CHANGE_CARD set to true.
    assertEquals(R.string.error_github_change_card_title, error.titleResId);
    assertTrue(recovery(error).getBooleanExtra("ACTION_CHANGE_CARD", false));

    // Refetching settings gives the consumer a card again, so from here on the card check no
    // longer fails first. settle then allows 500 ms for the fetch.
    ConsumerManager.getInstance(context).fetchSettings("test");
    LocalBackend.settle(500);
    // With airplane mode on, that is the first failure in mode 2, and it comes with no recovery
    // action.
    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    error = check(activity, 2);
    assertEquals(R.string.airplane_mode_error_title, error.titleResId);
    assertNull(error.recoveryActions);

    Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    // Bluetooth off: the action turns it on.
    error = check(activity, 2);
    assertEquals(R.string.checkin_bluetooth_disabled_title, error.titleResId);
    // Sending the recovery PendingIntent and settling lets the next check move past Bluetooth.
    error.recoveryActions.intent.send();
    LocalBackend.settle(200);
    // Location permission not granted: the app's details page, where it can be granted.
    error = check(activity, 2);
    // The location permission error is matched by its text resource rather than its title.
    assertEquals(R.string.error_github_location_permission_text, error.textResId);
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, recovery(error).getAction());

    // Granting fine location and enabling the network provider clears the location checks. That
    // leaves power save mode as the first failure, and its recovery opens battery saver settings.
    shadowOf(activity.getApplication()).grantPermissions(
        android.Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled("network", true);
    shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
    error = check(activity, 2);
    assertEquals(R.string.check_sdk_gate_title, error.titleResId);
    assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, recovery(error).getAction());
  }
}
