/*
 * Rebuilds HomeFragment's content on every broadcast it gets. HomeFragment registers it for the
 * checked-in stores and store directory change actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

    private HomeFragment home;

    RefreshReceiver(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        home.updateCurrentFragment();
    }
}
