/*
 * Callable that opens one Bluetooth session to a device and returns the connected socket, or
 * throws IOException.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.util.concurrent.Callable;

final class DeviceConnectCallable implements Callable {
  private SessionPool pool;
  private BluetoothDevice device;

  DeviceConnectCallable(OfflineRequestManager connection, SessionPool pool, BluetoothDevice device) {
    this.pool = pool;
    this.device = device;
  }

  @Override
  public final Object call() throws IOException {
    // The session joins the pool before connecting, so closeAll or closeOthers can disconnect it
    // while it is still connecting.
    PeerBluetoothSocket session = pool.createSession();
    session.connect(device.getAddress(), 1, OfflineRequestManager.serviceUuid);
    return session;
  }
}
