/*
 * Opens the home screen when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

final class HomeLaunchClickListener implements View.OnClickListener {
  private ReceiptListFragment owner;

  HomeLaunchClickListener(ReceiptListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // The intent names the activity class, carries an action taken from a string resource and is
    // limited to this app's package.
    Intent intent = new Intent(v.getContext(), HomeActivity.class);
    intent.setAction(owner.getString(R.string.launch_home_activity_action));
    intent.setPackage(owner.getContext().getPackageName());
    owner.startActivity(intent);
  }
}
