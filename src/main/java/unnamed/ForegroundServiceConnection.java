/*
 * Connection object CommonBaseActivity passes to bindService and unbindService; both callbacks are
 * empty, so the binding only keeps ForegroundDetectionService created while an activity is
 * started, without using its binder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
* Maintains a service connection to the ForegroundDetectionService
*/
final class ForegroundServiceConnection implements ServiceConnection {
    ForegroundServiceConnection(CommonBaseActivity activity) {
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
