/*
 * Drives PrivacySettingsActivity against LocalBackend across four scenarios. These cover listing
 * per-chain store settings and resetting a chain's consumer id, turning incognito on for a chosen
 * number of hours with its alarms and expiry, keeping the chosen hours across a recreate, and
 * opening with action_enable_incognito. open sets up the consumer before building the activity
 * from the given intent. fragment finds the settings fragment by its layout id, and confirm
 * presses the positive button of the dialog. The tests read dialogs through
 * ShadowDialog.getLatestDialog, so each one is read right after the click and settle that opened
 * it.
 */
package com.google.android.apps.instore.consumer.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.user.IncognitoManager;
import com.google.android.apps.instore.consumer.user.IncognitoManager$ExpireReceiver;
import com.google.android.apps.instore.consumer.user.IncognitoManager$NotificationHandler;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConsumerProtos;
import unnamed.NpsManager;

/** Jobs 51 (per-chain settings, reset consumer id) and 52 (incognito and its expiry). */
public class PrivacyTest extends AppTestCase {
  private static final String NAME = "shopper@example.com";

  private PrivacySettingsActivity open(Intent intent) throws Exception {
    LocalBackend.setUpConsumer(context, NAME);
    return Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
  }

  private static PrivacySettingsFragment fragment(PrivacySettingsActivity activity) {
    return (PrivacySettingsFragment) activity.getFragmentManager()
        .findFragmentById(R.id.privacy_settings_fragment);
  }

  /**
   * The cast fails unless the dialog is an android.app.AlertDialog.
   */
  private static void confirm(Dialog dialog) {
    ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  @Test
  public void chainsAreListedAndConsumerIdIsReset() throws Exception {
    PrivacySettingsActivity activity = open(null);
    // The check-in happens after the activity is built, so the list only holds the chain after the
    // explicit refresh below.
    LocalBackend.checkIn(NAME, "hc-market");
    PrivacySettingsFragment privacy = fragment(activity);
    // The refresh listener is called directly in place of a swipe gesture.
    privacy.refreshLayout.onRefreshListener.onRefresh();
    assertTrue(LocalBackend.runUntil(() -> privacy.storeSettings.size() == 1, 10000));
    ConsumerProtos.StoreSetting chain = privacy.storeSettings.get(0);
    assertEquals("Harbor Coffee", chain.storeInfo.storeName);
    // The chain list is also persisted in UserContext preferences under a key built from a prefix
    // and the account name, with one entry for the one chain.
    assertEquals(1, context.getSharedPreferences(
        "com.google.android.apps.instore.consumer.common.UserContext", 0)
        .getStringSet("storeSettings\u200b" + NAME, null).size());

    // Reset asks for confirmation first, and the toast that follows names the chain whose id was
    // reset.
    privacy.getView().findViewById(R.id.reset_consumer_id_btn).performClick();
    confirm(ShadowDialog.getLatestDialog());
    assertTrue(LocalBackend.runUntil(() -> ShadowToast.getLatestToast() != null, 10000));
    assertEquals(activity.getString(R.string.reset_id_done, "Harbor Coffee"),
        ShadowToast.getTextOfLatestToast());
    privacy.refreshLayout.onRefreshListener.onRefresh();
    // Waits until the refreshed list holds a different StoreSetting object, compared by identity,
    // then checks that its consumer id changed.
    assertTrue(LocalBackend.runUntil(() -> privacy.storeSettings.get(0) != chain, 10000));
    assertNotEquals(chain.consumerId, privacy.storeSettings.get(0).consumerId);

    privacy.getView().findViewById(R.id.help_button).performClick();
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    // Help opens the configured learn-more link as an ACTION_VIEW intent.
    assertEquals(PrivacySettingsFragment.learnMoreLinkConfig.get(), help.getDataString());
  }

  @Test
  public void incognitoForChosenHoursThenExpires() throws Exception {
    PrivacySettingsActivity activity = open(null);
    // Started services are cleared first, so the next started service read after confirming is the
    // one this enablement starts.
    shadowOf(context).clearStartedServices();
    activity.findViewById(R.id.privacy_data_item).performClick();
    LocalBackend.settle(100);
    Dialog choose = ShadowDialog.getLatestDialog();
    // Two increases must give four hours, while chosenHoursOutliveARotation expects one increase
    // to give two.
    choose.findViewById(R.id.increase_button).performClick();
    choose.findViewById(R.id.increase_button).performClick();
    // before is taken just ahead of confirming. The 5,000 ms tolerance absorbs the time between it
    // and the moment the expiry is computed.
    long before = System.currentTimeMillis();
    confirm(choose);
    LocalBackend.settle(100);

    IncognitoManager incognito = IncognitoManager.getInstance(context);
    assertTrue(incognito.isIncognito());
    long expiry = incognito.getExpireMillis();
    assertTrue(Math.abs(expiry - before - 4 * 3600_000L) < 5000);
    CharSequence title = ((TextView) activity.findViewById(R.id.privacy_data_title)).getText();
    // The title is only checked not to read as off; its exact wording while on is not asserted.
    assertFalse(title.toString().equals(activity.getString(R.string.privacy_incognito_off_title)));
    assertEquals(CheckInService.class.getName(),
        shadowOf(context).getNextStartedService().getComponent().getClassName());
    NpsManager nps = NpsManager.getInstance(context);
    // The GO_INCOGNITO counter in NpsManager's preferences must reach exactly 1.
    assertTrue(LocalBackend.runUntil(() -> nps.preferences.getInt("GO_INCOGNITO", 0) == 1, 2000));
    List<ShadowAlarmManager.ScheduledAlarm> alarms =
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    boolean reminder = false;
    boolean expire = false;
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
      // Two alarms are expected, one 600,000 ms (ten minutes) before expiry and one at expiry
      // itself. Both are matched by exact equality.
      reminder |= alarm.triggerAtTime == expiry - 600_000L;
      expire |= alarm.triggerAtTime == expiry;
    }
    assertTrue(reminder && expire);

    // The expiry alarm ends incognito and tells the user.
    new IncognitoManager$ExpireReceiver().onReceive(context, new Intent());
    // The expire receiver was called directly with an empty intent rather than through its alarm,
    // and incognito must be off at once.
    assertFalse(incognito.isIncognito());
    Intent handler = shadowOf(context).getNextStartedService();
    assertEquals(IncognitoManager$NotificationHandler.class.getName(), handler.getComponent().getClassName());
    // The started NotificationHandler is built and its onStartCommand called by hand, since
    // Robolectric records started services without running them.
    Robolectric.buildService(IncognitoManager$NotificationHandler.class, handler).create().get()
        .onStartCommand(handler, 0, 1);
    NotificationManager notifications =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification posted under id 5010 must open PrivacySettingsActivity through its content
    // intent.
    assertTrue(LocalBackend.runUntil(() -> shadowOf(notifications).getNotification(5010) != null, 3000));
    Notification ended = shadowOf(notifications).getNotification(5010);
    assertEquals(PrivacySettingsActivity.class.getName(),
        shadowOf(ended.contentIntent).getSavedIntent().getComponent().getClassName());
    // The already open activity's title switches back to off without the activity being rebuilt.
    assertEquals(activity.getString(R.string.privacy_incognito_off_title),
        ((TextView) activity.findViewById(R.id.privacy_data_title)).getText().toString());
  }

  @Test
  public void chosenHoursOutliveARotation() throws Exception {
    LocalBackend.setUpConsumer(context, NAME);
    ActivityController<PrivacySettingsActivity> controller =
        Robolectric.buildActivity(PrivacySettingsActivity.class).setup();
    controller.get().findViewById(R.id.privacy_data_item).performClick();
    LocalBackend.settle(100);
    ShadowDialog.getLatestDialog().findViewById(R.id.increase_button).performClick();
    // The recreate happens with the choice dialog open and one increase applied. The dialog shown
    // afterwards must keep that increase, giving two hours when confirmed.
    controller.recreate();
    LocalBackend.settle(100);
    long before = System.currentTimeMillis();
    confirm(ShadowDialog.getLatestDialog());
    LocalBackend.settle(100);
    long expiry = IncognitoManager.getInstance(context).getExpireMillis();
    assertTrue(Math.abs(expiry - before - 2 * 3600_000L) < 5000);
  }

  @Test
  public void enableIncognitoActionOffersToTurnItOff() throws Exception {
    LocalBackend.setUpConsumer(context, NAME);
    // Incognito is already on for an hour before the activity opens with action_enable_incognito.
    IncognitoManager.getInstance(context).enableIncognito(System.currentTimeMillis() + 3600_000L);
    PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class,
        new Intent("action_enable_incognito")).setup().get();
    LocalBackend.settle(100);
    // Confirming the dialog that this action shows turns incognito off and resets the title to
    // off.
    confirm(ShadowDialog.getLatestDialog());
    LocalBackend.settle(100);
    assertFalse(IncognitoManager.getInstance(context).isIncognito());
    assertEquals(activity.getString(R.string.privacy_incognito_off_title),
        ((TextView) activity.findViewById(R.id.privacy_data_title)).getText().toString());
  }
}
