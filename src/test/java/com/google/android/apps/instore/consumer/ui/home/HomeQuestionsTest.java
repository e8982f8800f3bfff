/*
 * Drives the home screen's question card after a set number of recorded transactions. It checks
 * that the rating prompt leads to the store listing and that the survey prompt opens a bottom
 * sheet that closes once answered. homeAfterTransactions clears HatsHelper's static fields and
 * sets up the consumer. It then records PROCESS_TRANSACTION events through NpsManager and waits
 * for the stored count to match before building HomeActivity. question reads the card's title and
 * returns null once that view is gone from the layout.
 */
package com.google.android.apps.instore.consumer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.BottomSheetFragment;
import unnamed.HatsHelper;
import unnamed.NpsManager;

/** Job 23: the app-rating prompt and the survey prompt on the charge tab. */
public class HomeQuestionsTest extends AppTestCase {

  private HomeActivity homeAfterTransactions(int transactions) throws Exception {
    HatsHelper.surveyView = null; // static state left by an earlier test's screen
    HatsHelper.surveyActive = false;
    LocalBackend.setUpConsumer(context, HomeChargeTest.ME);
    NpsManager nps = NpsManager.getInstance(context);
    for (int i = 0; i < transactions; i++) {
      nps.recordEvent("PROCESS_TRANSACTION");
    }
    // The count is polled from NpsManager's preferences, so HomeActivity is only built once the
    // stored value equals the requested number. The result is asserted, so a timeout fails here
    // rather than later as a missing question.
    assertTrue(LocalBackend.runUntil(
        () -> nps.preferences.getInt("PROCESS_TRANSACTION", 0) == transactions, 10000));
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    LocalBackend.settle(300);
    return home;
  }

  private static String question(HomeActivity home) {
    TextView title = (TextView) home.findViewById(R.id.question_title);
    // A null result means the title view is absent, which the tests treat as no question being
    // shown.
    return title == null ? null : title.getText().toString();
  }

  @Test
  public void happyShopperIsAskedToRateInTheStore() throws Exception {
    // 10 transactions score 50, the rating threshold.
    HomeActivity home = homeAfterTransactions(10);
    assertEquals(home.getString(R.string.question_enjoying_app), question(home));
    // Choosing the first option changes the same card in place from the enjoying question to the
    // rate question.
    home.findViewById(R.id.question_first_option).performClick();
    assertEquals(home.getString(R.string.question_rate_app), question(home));
    home.findViewById(R.id.question_first_option).performClick();
    // The started intent is read from the context's shadow queue. It must be a market: details URI
    // for this package.
    Intent market = shadowOf(context).getNextStartedActivity();
    assertEquals("market://details?id=" + context.getPackageName(), market.getDataString());
    LocalBackend.settle(300);
    // After the rating the card is gone, and a freshly built HomeActivity shows the survey
    // question instead of the rating one.
    assertNull(question(home));
    // Not asked again: the survey, ready, is offered instead.
    assertEquals(home.getString(R.string.question_take_survey),
        question(Robolectric.buildActivity(HomeActivity.class).setup().get()));
  }

  @Test
  public void surveyIsOfferedWhenReadyAndOpensInASheet() throws Exception {
    // 3 transactions: below the rating threshold, at the survey's.
    HomeActivity home = homeAfterTransactions(3);
    // The first URL the survey's web view loaded must carry the configured site parameter, showing
    // the survey was requested while the screen was set up.
    assertTrue(HatsHelper.surveyView.webView.loads.get(0).contains("site=YOUR_HATS_SITE_ID"));
    // The survey host has the site's survey ready.
    assertTrue(LocalBackend.runUntil(
        () -> home.getString(R.string.question_take_survey).equals(question(home)), 10000));
    home.findViewById(R.id.question_first_option).performClick();
    LocalBackend.settle(300);
    // The survey opens in a sheet over the charge tab; once answered the sheet closes.
    android.app.FragmentManager tab = ((HatsHelper) HatsHelper.surveyView.callbacks)
        .getParentFragment().getChildFragmentManager();
    // The sheet is looked up in the child fragment manager of the fragment that owns the survey
    // callbacks, so it lives inside the charge tab rather than the activity.
    BottomSheetFragment sheet = (BottomSheetFragment) tab.findFragmentByTag(BottomSheetFragment.TAG);
    sheet.getDialog().findViewById(R.id.survey_answer).performClick();
    LocalBackend.settle(300);
    // Answering must remove both the sheet and the question card.
    assertNull(tab.findFragmentByTag(BottomSheetFragment.TAG));
    assertNull(question(home));
  }
}
