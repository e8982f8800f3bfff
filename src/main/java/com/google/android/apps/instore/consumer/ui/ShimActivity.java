/*
 * Acts as a routing screen with no UI: it starts whichever onboarding step comes next and finishes
 * at once.
 */
package com.google.android.apps.instore.consumer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ConsumerManager;
import unnamed.OnboardingStateHelper;

public class ShimActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (OnboardingStateHelper.instance == null) {
      OnboardingStateHelper.instance = new OnboardingStateHelper();
    }

    // Get the Intent of the next activity in the onboarding sequence.
    ConsumerManager cM = ConsumerManager.getInstance(this);
    int intentState = OnboardingStateHelper.getOnboardingState(this);
    Intent nextActivity;
    // Walks forward from the saved state one step at a time, skipping steps that are not needed.
    // For example, from saved state 3, if step 4 is not needed and step 5 is, it opens 5. Reaching
    // 8 ends the loop with the home intent.
    while (true) {
      // State 8 and above: onboarding is over.
      if (intentState >= 8) {
        nextActivity = OnboardingStateHelper.getHomeIntent(this);
        break;
      }
      intentState++;
      if (OnboardingStateHelper.isStepNeeded(this, cM, intentState)) {
        nextActivity = OnboardingStateHelper.intentForState(this, intentState);
        break;
      }
    }

    startActivity(nextActivity);
    // Finishing keeps this routing activity out of the back stack.
    finish();
  }
}
