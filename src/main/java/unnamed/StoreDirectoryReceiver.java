/*
 * Rebuilds HomeFragment's content when a store list change broadcast arrives. HomeFragment
 * registers it from onResume to onPause.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StoreDirectoryReceiver extends BroadcastReceiver {

    private HomeFragment home;

    StoreDirectoryReceiver(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        home.updateCurrentFragment();
    }
}
