package com.google.android.apps.instore.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryTest;
import com.google.android.apps.instore.consumer.ui.licenses.LicensesActivity;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;
import com.google.android.gms.googlehelp.GoogleHelp;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.GoogleHelpClient;

/** Jobs 53 (about, version, licences, opt-out) and 54 (help and feedback). */
public class AboutAndHelpTest extends AppTestCase {

  @Test
  public void aboutShowsVersionAndOpensLicencesAndOptOut() {
    AboutPageActivity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
    assertEquals("1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

    about.findViewById(R.id.row_version).performClick();
    Intent version = shadowOf(about).getNextStartedActivity();
    VersionInfoActivity info = Robolectric.buildActivity(VersionInfoActivity.class, version).setup().get();
    assertEquals("Version 1.0",
        ((TextView) info.findViewById(R.id.version)).getText().toString());

    about.findViewById(R.id.row_opensource).performClick();
    Intent licences = shadowOf(about).getNextStartedActivity();
    LicensesActivity shown = Robolectric.buildActivity(LicensesActivity.class, licences).setup().get();
    assertTrue(((TextView) shown.findViewById(R.id.licenses_text)).getText().toString()
        .startsWith("Open source licenses"));

    about.findViewById(R.id.row_opt_out).performClick();
    Intent optOut = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, optOut.getAction());
    assertEquals("https://support.google.com/handsfree/go/opt_out_handsfree", optOut.getDataString());
  }

  @Test
  public void helpReceivesAccountScreenshotAndFeedbackFiles() throws Exception {
    StoreDirectoryTest.refreshAt(context, 37.7793, -122.4193); // a set-up shopper with stores near
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    GoogleHelpClient.requests.clear();
    shadowOf(settings).clickMenuItem(R.id.help_and_feedback_overflow_action);
    assertTrue(LocalBackend.runUntil(() -> !GoogleHelpClient.requests.isEmpty(), 10000));

    GoogleHelp help = GoogleHelpClient.requests.get(0);
    assertEquals("plaso_main", help.helpContext);
    assertEquals("shopper@example.com", help.account.name);
    assertEquals("https://support.google.com/handsfree/topic/6258451", help.fallbackSupportUri.toString());
    assertNotNull(help.feedbackOptions.screenshotPath);
    String log = new String(help.feedbackOptions.psdBundle.getByteArray("FEEDBACK_LOG_KEY"), StandardCharsets.UTF_8);
    assertTrue(log.contains("launching help"));
    String settingsJson = new String(help.feedbackOptions.psdBundle.getByteArray("SETTINGS"), StandardCharsets.UTF_8);
    assertTrue(settingsJson, settingsJson.contains("Sam Shopper"));
    assertEquals("text/plain", help.feedbackOptions.psdBundle.getString("STORE_DIRECTORY/type"));
    String stores = new String(help.feedbackOptions.psdBundle.getByteArray("STORE_DIRECTORY"), StandardCharsets.UTF_8);
    assertTrue(stores, stores.contains("\"hc-market\""));
  }

  @Test
  public void helpWithoutPlayServicesOrBrowserShowsTheError() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(context.getPackageManager()).removePackage("com.google.android.gms");
    shadowOf(settings).clickMenuItem(R.id.help_and_feedback_overflow_action);
    assertTrue(LocalBackend.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
  }
}
