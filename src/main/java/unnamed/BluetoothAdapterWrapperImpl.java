/*
 * Wraps the device's Bluetooth adapter behind BluetoothAdapterWrapper as a lazily created,
 * process-wide instance. The adapter comes from BluetoothManager on API 18 and later, or from the
 * default adapter before that. Four methods delegate directly, getRemoteDevice validates the
 * address first, and enable turns the radio on and blocks until a state-change broadcast reports
 * it on or 30 seconds pass.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BluetoothAdapterWrapperImpl implements BluetoothAdapterWrapper {

  private static BluetoothAdapter resolveAdapter(Context context) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return BluetoothAdapter.getDefaultAdapter();
    } else {
      BluetoothManager manager = (BluetoothManager) context.getSystemService(
          Context.BLUETOOTH_SERVICE);
      return manager.getAdapter();
    }
  }

  private static BluetoothAdapterWrapper instance = null;

  public static BluetoothAdapterWrapper getInstance(Context context) {
    if (instance == null) {
      Context appContext = context.getApplicationContext();
      // With no adapter this returns null without caching anything, so a later call tries again.
      if (resolveAdapter(appContext) == null) {
        return null;
      }
      instance = new BluetoothAdapterWrapperImpl(
          appContext, resolveAdapter(appContext), LatchFactory.DEFAULT);
    }
    return instance;
  }

  private final Context context;
  private final BluetoothAdapter adapter;
  private final LatchFactory latchFactory;

  private BluetoothAdapterWrapperImpl(Context context, BluetoothAdapter botAdapter,
      LatchFactory latchFactory) {
    this.context = context;
    this.latchFactory = latchFactory;
    if (botAdapter == null) {
      throw new IllegalStateException("Bluetooth not available.");
    }
    this.adapter = botAdapter;
  }

  @Override
  public final boolean isEnabled() {
    return adapter.isEnabled();
  }

  @Override
  public final void cancelDiscovery() {
    adapter.cancelDiscovery();
  }

  @Override
  public final BluetoothDevice getRemoteDevice(String address) {
    // The platform getRemoteDevice throws IllegalArgumentException for a malformed address, so
    // invalid strings return null here instead.
    if (BluetoothAdapter.checkBluetoothAddress(address)) {
      return adapter.getRemoteDevice(address);
    } else {
      return null;
    }
  }

  @Override
  public final boolean startDiscovery() {
    return adapter.startDiscovery();
  }

  @Override
  public final void disable() {
    // A refused disable is only logged.
    if (!adapter.disable()) {
      InstoreLogger.logError("BluetoothAdapterWrapper", "Failed to disable bluetooth");
    }
  }

  @Override
  public final boolean enable() {
    // The wait below can block for up to 30 seconds, so calls from the main thread are refused.
    Preconditions.checkNotMainThread("Cannot enable bluetooth from MainLooper");
    if (!adapter.isEnabled()) {
      if (!adapter.enable()) {
        InstoreLogger.logError("BluetoothAdapterWrapper", "Enable failed");
        return false;
      } else {
        final CountDownLatch latch = latchFactory.create(1);
        EnableStateReceiver receiver = new EnableStateReceiver(this, latch);
        // The receiver is registered only after enable has been accepted.
        context.registerReceiver(receiver,
            new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        try {
          // Checked again after registering, because the adapter may have turned on before the
          // receiver could see the broadcast; in that case there is no wait.
          if (!adapter.isEnabled()) {
            // A timeout is not treated as an error; the final isEnabled call decides the result.
            latch.await(30, TimeUnit.SECONDS);
          }
        } catch (InterruptedException ex) {
          InstoreLogger.logError("BluetoothAdapterWrapper", "Failed to disable bluetooth");
          return false;
        } finally {
          context.unregisterReceiver(receiver);
        }
        return adapter.isEnabled();
      }
    }
    return true;
  }
}
