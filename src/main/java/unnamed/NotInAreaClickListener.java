package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.apps.instore.consumer.ui.onboarding.notinarea.NotInAreaActivity;

/**
 * Click listener for user to manually request to receive notifications when in-store experience
 * is live in their area.
 */
final class NotInAreaClickListener implements View.OnClickListener {

  /** Parent fragment. */
  private EmptyStateFragment owner;

  /**
   * Constructor.
   *
   * @param fragment Parent fragment
   */
  NotInAreaClickListener(EmptyStateFragment fragment) {
    // Holds the fragment so the click can use its context and start the activity from it.
    owner = fragment;
  }

  /** Handle view click event. */
  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(owner.getContext(), NotInAreaActivity.class);
    // intentForState starts NotInAreaActivity with no action, so this action is what marks the
    // request as a manual one.
    intent.setAction("com.google.android.apps.instore.consumer.action.REQUEST_IN_AREA_NOTIFICATION");
    owner.startActivity(intent);
  }
}
