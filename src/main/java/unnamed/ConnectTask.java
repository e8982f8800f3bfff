/*
 * Runs one Bluetooth exchange on a background thread. In mode 1, OfflineRequestManager tries the
 * listed devices through the shared SessionPool. In mode 2, it sends to a single device.
 * ConnectTaskCanceller reads the same pool to close its sessions after the task is cancelled.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import java.util.List;

/**
 * An AsyncTask that connects to a device and hands the response to the strategy.
 *
 * If this AsyncTask is cancelled, all open sessions of the pool are closed.
 */
final class ConnectTask extends AsyncTask<Void, Void, Boolean> {
  private OfflineRequestManager connection;
  final SessionPool pool;
  private OfflineRequestStrategy callback;
  private List devices;
  private int mode;

  ConnectTask(OfflineRequestManager connection, SessionPool pool, OfflineRequestStrategy callback, List devices, int mode) {
    this.connection = connection;
    this.pool = pool;
    this.callback = callback;
    this.devices = devices;
    this.mode = mode;
  }

  @Override
  protected final Boolean doInBackground(Void... none) {
    byte[] response = null;
    OfflineRequestManager connection = this.connection;
    SessionPool pool = this.pool;
    OfflineRequestStrategy callback = this.callback;
    List devices = this.devices;
    int mode = this.mode;
    // In mode 1 a null response returns false at once; in mode 2 a null response falls through to
    // the final return false.
    if (mode == 1) {
      response = connection.connectAndSend(callback, pool, devices);
      if (response == null) {
        return false;
      }
    } else if (mode == 2) {
      // Mode 2 requires the list to hold exactly one device, which is cast to BluetoothDevice.
      Preconditions.checkState(devices.size() == 1);
      response = connection.sendToDevice(callback, (BluetoothDevice) devices.get(0));
    } else {
      throw new IllegalStateException("Unknown connection mode");
    }
    if (response != null) {
      callback.onResponse(response);
      return true;
    }
    return false;
  }

  @Override
  protected final void onCancelled(Boolean succeeded) {
    // onCancelled runs on the main thread, so the disconnects are posted to the shared thread pool
    // executor instead.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new ConnectTaskCanceller(this));
  }
}
