/*
 * Receives the GATT events for one BleCheckIn and writes the results straight into that owner's
 * shared fields. A connection starts service discovery, whose completion releases the owner's
 * connect latch. A descriptor write releases the notify latch. Notifications are collected into
 * the owner's frame list until the announced response length is reached, which releases the
 * response latch, and a disconnect wakes every waiter and clears connected.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

final class BleCheckInGattCallback extends BluetoothGattCallback {
  private BleCheckIn owner;

  BleCheckInGattCallback(BleCheckIn bleCheckIn) {
    this.owner = bleCheckIn;
  }

  @Override
  public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      InstoreLogger.logInfo(BleCheckIn.TAG, "Connected to GATT server.");
      // connect looks up the service only after its connect latch is released, so discovery has to
      // start here.
      owner.gatt.discoverServices();
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      InstoreLogger.logInfo(BleCheckIn.TAG,
          "Disconnected from GATT server. Status: " + status);
      // Waiters are woken before connected is cleared; connect and sendRequest read connected
      // after their await returns.
      owner.releaseWaiters();
      owner.connected = false;
    }
  }

  @Override
  public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      InstoreLogger.logWarning(BleCheckIn.TAG, "Services Discovered!");
      List<BluetoothGattService> discoveredService = gatt.getServices();
      // Every service, characteristic and descriptor is only logged; nothing is stored.
      for (BluetoothGattService s: discoveredService) {
        InstoreLogger
            .logWarning(BleCheckIn.TAG, "Here's a service and UUID: " + s.getUuid().toString());
        List<BluetoothGattCharacteristic> fakelechars = s.getCharacteristics();
        for (BluetoothGattCharacteristic fakeLeChar : fakelechars) {
          InstoreLogger.logWarning(BleCheckIn.TAG, "Here's a characteristic and UUID: "
              + fakeLeChar.getUuid().toString() + " " + fakeLeChar.getPermissions()
              + " " + fakeLeChar.getProperties());
          List<BluetoothGattDescriptor> fakeLeDescs =
              fakeLeChar.getDescriptors();
          for (BluetoothGattDescriptor fakeLeDec : fakeLeDescs) {
            InstoreLogger.logInfo(BleCheckIn.TAG, "Here's a descriptor and UUID:"
                + fakeLeDec.getUuid() + " " + fakeLeDec.getPermissions());
          }
        }
      }
      owner.connectLatch.countDown();
    } else {
      InstoreLogger.logWarning(BleCheckIn.TAG, "onServicesDiscovered received: " + status);
      // A failed discovery also releases the latch, so connect does not wait out its timeout and
      // goes on to its own service lookup.
      owner.connectLatch.countDown();
    }
  }

  @Override
  public final void onCharacteristicChanged(BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic) {
    byte[] msg = characteristic.getValue();
    // Values too short to hold the 2-byte big-endian index are dropped.
    if (msg == null || msg.length < 2) {
      return;
    }
    ByteBuffer bb = ByteBuffer.wrap(msg);
    // Index 0 marks the header, which needs at least 20 bytes because the length is read as a
    // 4-byte int from offsets 16 to 19.
    if (bb.getShort() == 0) {
      if (msg.length < 20) {
        return;
      }
      // Calculate the length of the file
      byte[] lengthArray = Arrays.copyOfRange(msg, 16, msg.length);
      ByteBuffer fileLength = ByteBuffer.wrap(lengthArray);
      owner.expectedLength = fileLength.getInt();
    } else {
      owner.frames.add(msg);
      // For example, with expectedLength 40, three 20-byte frames add 18 each and the third brings
      // the total to 54, which is at least 40.
      owner.receivedLength += msg.length - 2;
    }
    // The check runs after either branch, so the response completes whether the header arrives
    // first or last.
    if (owner.receivedLength >= owner.expectedLength) {
      owner.complete = true;
      owner.responseLatch.countDown();
    }
  }


  @Override
  public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor
      descriptor, int status) {
    // Both branches release notifyLatch; a failed status is only logged.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      InstoreLogger.logInfo(BleCheckIn.TAG, "Descriptor write with status: " + status);
      owner.notifyLatch.countDown();
    } else {
      owner.notifyLatch.countDown();
    }
  }
}
