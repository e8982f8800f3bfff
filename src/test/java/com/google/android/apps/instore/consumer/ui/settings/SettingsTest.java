/*
 * Drives SettingsActivity against LocalBackend and the shared ConsumerManager singleton. The email
 * opt-in checkbox is sent to the server and survives a refetch, and the rows open the privacy,
 * about and account picker screens. The name row is disabled without a set-up account. Three
 * failures are recovered from: a revoked token, a removed account, and the account leaving and
 * rejoining the whitelist. open sets up the consumer and settles 200 ms after building the
 * activity, and the tests poll rpcInProgress to know an update has finished.
 */
package com.google.android.apps.instore.consumer.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.AboutPageActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.accountpicker.AccountPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConsumerManager;
import unnamed.NpsManager;
import unnamed.RpcUtils;

/** Jobs 48 (settings screen) and 50 (settings sync and error recovery). */
public class SettingsTest extends AppTestCase {
  private static final String NAME = "shopper@example.com";

  private SettingsActivity open() throws Exception {
    LocalBackend.setUpConsumer(context, NAME);
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    LocalBackend.settle(200);
    return activity;
  }

  /**
   * Consumes the next started activity, so each row click is read once, in order. It throws
   * NullPointerException if nothing was started.
   */
  private static String startedClass(Activity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void rowsOpenScreensAndEmailOptInIsSaved() throws Exception {
    SettingsActivity activity = open();
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    assertEquals(NAME, ((TextView) activity.findViewById(R.id.text_account)).getText().toString());
    CheckBox email = activity.findViewById(R.id.text_marketing);
    // A freshly set up consumer starts opted out.
    assertFalse(email.isChecked());

    email.performClick();
    // Waiting for rpcInProgress to clear as well keeps the refetch below from overlapping the
    // update.
    assertTrue(LocalBackend.runUntil(() -> consumer.settings.emailOptIn && !consumer.rpcInProgress, 10000));
    // The server keeps it: a fresh fetch still has it.
    consumer.fetchSettings("test");
    assertTrue(LocalBackend.runUntil(() -> !consumer.rpcInProgress, 10000));
    // After the refetch, both the stored setting and the checkbox must still show the opt-in.
    assertTrue(consumer.settings.emailOptIn && email.isChecked());
    NpsManager nps = NpsManager.getInstance(context);
    // The UPDATE_SETTINGS event is counted exactly once for the one update.
    assertTrue(LocalBackend.runUntil(() -> nps.preferences.getInt("UPDATE_SETTINGS", 0) == 1, 2000));

    activity.findViewById(R.id.row_privacy).performClick();
    assertEquals(PrivacySettingsActivity.class.getName(), startedClass(activity));
    activity.findViewById(R.id.row_about).performClick();
    assertEquals(AboutPageActivity.class.getName(), startedClass(activity));
    activity.findViewById(R.id.row_account).performClick();
    assertEquals(AccountPickerActivity.class.getName(), startedClass(activity));
  }

  @Test
  public void nameCannotBeEditedWithoutAnAccount() throws Exception {
    // setUpConsumer is not called here, so there is no account and the name row stays disabled.
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    LocalBackend.settle(200);
    assertFalse(activity.findViewById(R.id.row_name).isEnabled());
  }

  @Test
  public void rejectedTokenAsksForConsentThenRefetches() throws Exception {
    SettingsActivity activity = open();
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    Account account = new Account(NAME, "com.google");
    AccountManager accounts = AccountManager.get(context);
    // The backend revokes the token AccountManager has cached for the auth scope, so the next call
    // is rejected. Earlier started activities are cleared so the loop below only sees ones started
    // afterwards.
    backend.revokeToken(accounts.peekAuthToken(account, RpcUtils.buildAuthScope()));
    shadowOf(activity).clearNextStartedActivities();

    // The 401 drops the token and offers a retry, which needs the user's consent first.
    ((CheckBox) activity.findViewById(R.id.text_marketing)).performClick();
    assertTrue(LocalBackend.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    Intent[] consent = new Intent[1];
    // Polls started activities, skipping any without KEY_ACCOUNT_NAME, until the consent intent
    // appears; the array carries it out of the lambda.
    assertTrue(LocalBackend.runUntil(() -> {
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null && next.hasExtra(AccountManager.KEY_ACCOUNT_NAME)) {
        consent[0] = next;
      }
      return consent[0] != null;
    }, 10000));
    assertEquals(NAME, consent[0].getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    // While consent is pending the consumer is no longer set up.
    assertFalse(consumer.isSetUp());

    // A freshly issued token is stored before the OK result is delivered, so the work that follows
    // can authenticate again.
    accounts.setAuthToken(account, RpcUtils.buildAuthScope(), backend.issueToken(NAME));
    shadowOf(activity).receiveResult(consent[0], Activity.RESULT_OK, null);
    assertTrue(LocalBackend.runUntil(consumer::isSetUp, 10000));
  }

  @Test
  public void failedUpdateIsResentOnRetry() throws Exception {
    SettingsActivity activity = open();
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // With the account removed the update fails, a dialog appears and the opt-in stays false.
    AccountManager.get(context).removeAccountExplicitly(new Account(NAME, "com.google"));
    CheckBox email = activity.findViewById(R.id.text_marketing);
    email.performClick();
    assertTrue(LocalBackend.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
    assertFalse(consumer.settings.emailOptIn);

    // The account is restored before the retry is pressed, so the resent update succeeds.
    LocalBackend.addAccount(context, NAME, true);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    assertTrue(LocalBackend.runUntil(() -> consumer.settings.emailOptIn && !consumer.rpcInProgress,
        10000));
  }

  @Test
  public void accountDroppedFromWhitelistThenBack() throws Exception {
    open();
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // Dropping the account from the server's whitelist makes the next fetch mark the consumer not
    // whitelisted and inactive, and adding it back restores both.
    backend.whitelist(NAME, false);
    consumer.fetchSettings("test");
    assertTrue(LocalBackend.runUntil(() -> !consumer.isWhitelisted(), 10000));
    assertFalse(consumer.isConsumerActive());

    backend.whitelist(NAME, true);
    consumer.fetchSettings("test");
    assertTrue(LocalBackend.runUntil(consumer::isWhitelisted, 10000));
    assertTrue(LocalBackend.runUntil(consumer::isConsumerActive, 10000));
  }
}
