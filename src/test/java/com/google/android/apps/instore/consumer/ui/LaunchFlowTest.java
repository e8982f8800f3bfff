package com.google.android.apps.instore.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 4 and 5: the launcher trampoline and the confidentiality notice. */
public class LaunchFlowTest extends AppTestCase {

  @Test
  public void launcherShowsNoticeThenSplash() {
    LocalBackend.addAccount(context, "shopper@example.com", true);
    ShimActivity shim = Robolectric.buildActivity(ShimActivity.class).setup().get();
    Intent notice = shadowOf(shim).getNextStartedActivity();
    assertEquals(ConfidentialityActivity.class.getName(), notice.getComponent().getClassName());

    ConfidentialityActivity confidentiality =
        Robolectric.buildActivity(ConfidentialityActivity.class, notice).setup().get();
    confidentiality.findViewById(R.id.good_button).performClick();
    Intent next = shadowOf(confidentiality).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

    // The notice is not shown again for this version.
    ShimActivity again = Robolectric.buildActivity(ShimActivity.class).setup().get();
    assertEquals(SplashActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }
}
