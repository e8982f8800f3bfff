/*
 * Handles Bluetooth discovery broadcasts and records any found device whose name equals the scope
 * value of the environment returned for the manager's context. Each match is moved to the front of
 * the device list for every key in the manager's beaconsById, stamped with the current time in
 * deviceSeenTimes, and counts down discoveryLatch when one is set, so a thread waiting on that
 * latch can resume. Discovery is cancelled once enough terminals have been recorded.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.List;

final class DeviceFoundReceiver extends BroadcastReceiver {
    private OfflineBluetoothManager manager;

    DeviceFoundReceiver(OfflineBluetoothManager manager) {
        this.manager = manager;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if ("android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            OfflineBluetoothManager offlineBluetoothState = this.manager;
            // A null device or a device with no name is never treated as a terminal, so the cast
            // extra needs no further check.
            boolean isPaymentTerminal = device != null && device.getName() != null && device.getName().equals(Preconditions.getEnvironment(offlineBluetoothState.context).scope);
            if (isPaymentTerminal) {
                InstoreLogger.logInfo("OfflineBluetoothManager", "Found a payment terminal.");
                OfflineBluetoothManager bluetoothState = this.manager;
                // The size is read before this device is stored below, so with a limit of 3,
                // discovery is cancelled when a fourth distinct terminal is found, or when a known
                // one is seen again after three are recorded.
                if (bluetoothState.deviceSeenTimes.size() >= OfflineFlags.numTerminalsBeforeCancelScan.get().intValue()) {
                    bluetoothState.bluetoothAdapter.cancelDiscovery();
                }
                // move the device to the front of every tag's list
                for (String tag : bluetoothState.beaconsById.keySet()) {
                    if (bluetoothState.devicesByTag.get(tag) == null) {
                        bluetoothState.devicesByTag.put(tag, new ArrayList());
                    }
                    List<BluetoothDevice> list = bluetoothState.devicesByTag.get(tag);
                    // Removing before inserting at index 0 keeps each device once per list,
                    // ordered from most recently seen.
                    if (list.contains(device)) {
                        list.remove(device);
                    }
                    list.add(0, device);
                }
                // A repeated sighting overwrites the earlier timestamp, so the map holds one entry
                // per distinct device.
                bluetoothState.deviceSeenTimes.put(device, Long.valueOf(System.currentTimeMillis()));
                if (this.manager.discoveryLatch != null) {
                    this.manager.discoveryLatch.countDown();
                }
            }
        }
    }
}
