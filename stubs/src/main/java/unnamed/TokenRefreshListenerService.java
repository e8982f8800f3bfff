// Stand-in for the Play Services instance id listener service: tells the app when its tokens must be fetched again.
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started with action {@link #ACTION_INSTANCE_ID}; calls {@link #onTokenRefresh} off the main thread. */
public class TokenRefreshListenerService extends Service {
  public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

  /** The app's tokens are no longer valid. */
  public void onTokenRefresh() {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            onTokenRefresh();
          } finally {
            stopSelf(startId);
          }
        }
      }, "TokenRefresh").start();
    } else {
      stopSelf(startId);
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
