/*
 * Counts its latch down when an adapter state-change broadcast reports the adapter on, which
 * releases the thread waiting in enable.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

final class EnableStateReceiver extends BroadcastReceiver {
  private CountDownLatch latch ;

  EnableStateReceiver(BluetoothAdapterWrapperImpl bluetoothAdapterWrapperImpl,
      CountDownLatch latch) {
    this.latch = latch;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The default of -1 when the extra is missing never equals STATE_ON.
    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
    if (state == BluetoothAdapter.STATE_ON) {
      latch.countDown();
    }
  }
}
