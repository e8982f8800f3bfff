/*
 * On any broadcast it receives, asks the splash fragment to navigate if it is ready; the intent
 * itself is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashFragment;

public final class SplashReceiver extends BroadcastReceiver
{
  private SplashFragment fragment;
  
  public SplashReceiver(SplashFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.fragment.navigateIfReady();
  }
}
