/*
 * Callbacks OfflineRequestManager drives for one request: isAvailable gates it, onStart opens it,
 * prepareDevices and getNearbyDevices choose targets, buildRequest supplies the bytes, and onError
 * reports failures. onNoDevices and onDevicesExhausted do nothing unless overridden.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

public abstract class OfflineRequestStrategy {
    public abstract byte[] buildRequest();

    public abstract Set<BluetoothDevice> getNearbyDevices(OfflineBluetoothManager offlineBluetoothState);

    public abstract boolean isAvailable();

    public abstract void onError();

    public void onNoDevices() {
    }

    public void onDevicesExhausted() {
    }

    public abstract void onResponse(byte[] response);

    public abstract Set<BluetoothDevice> prepareDevices(OfflineBluetoothManager offlineBluetoothState);

    public abstract void onStart();
}
