/*
 * Interface over the Bluetooth adapter calls used here: power state, discovery and remote device
 * lookup.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BluetoothAdapterWrapper {

  boolean isEnabled();

  void cancelDiscovery();

  BluetoothDevice getRemoteDevice(String address);

  boolean startDiscovery();

  void disable();

  boolean enable();

}
