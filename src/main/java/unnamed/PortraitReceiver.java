/*
 * Refreshes the owning fragment's photo on each broadcast it receives. The intent's content is
 * ignored, so which events cause a refresh depends on how the receiver is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;

/**
 * Refreshes the portrait photo whenever a broadcast is received.
 */
public final class PortraitReceiver extends BroadcastReceiver {
  private PortraitFragment owner;

  public PortraitReceiver(PortraitFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    owner.refreshPhoto();
  }
}
