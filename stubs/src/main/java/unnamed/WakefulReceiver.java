// Stand-in for the support library's WakefulBroadcastReceiver: holds a wake lock from the broadcast until the started service completes the intent.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulReceiver extends BroadcastReceiver {
  private static final String EXTRA_WAKE_LOCK_ID = "unnamed.WakefulReceiver.wakelockid";
  private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
  private static int nextId = 1;

  /**
   * Starts the service for the intent, holding a wake lock (released after a minute at the latest)
   * until completeWakefulIntent is called with it. Returns null if no service matched.
   */
  public static ComponentName startWakefulService(Context context, Intent intent) {
    synchronized (wakeLocks) {
      int id = nextId;
      nextId = nextId == Integer.MAX_VALUE ? 1 : nextId + 1;
      intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
      ComponentName component = context.startService(intent);
      if (component == null) {
        return null;
      }
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
          "wake:" + component.flattenToShortString());
      wakeLock.setReferenceCounted(false);
      wakeLock.acquire(60_000);
      wakeLocks.put(id, wakeLock);
      return component;
    }
  }

  /** Releases the wake lock taken for the intent; returns false if it held none. */
  public static boolean completeWakefulIntent(Intent intent) {
    int id = intent == null ? 0 : intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
    if (id == 0) {
      return false;
    }
    synchronized (wakeLocks) {
      PowerManager.WakeLock wakeLock = wakeLocks.get(id);
      if (wakeLock != null) {
        wakeLock.release();
        wakeLocks.remove(id);
      }
      return true;
    }
  }
}
