package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.ParcelUuid;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a beacon pulse scanned from a bluetooth scan result.
 */
public final class BeaconScanResult {
  public final BluetoothDevice device;
  public final BeaconInfo frame;

  private BeaconScanResult(BluetoothDevice device, BeaconInfo frame) {
    this.device = device;
    this.frame = frame;
  }

  /**
   * Returns true only when uuids is non-null and holds uuid parsed as a ParcelUuid. A malformed
   * uuid string makes fromString throw rather than return false.
   */
  static boolean hasServiceUuid(String uuid, List<ParcelUuid> uuids) {
    if (uuids != null) {
      ParcelUuid parcelUuid = ParcelUuid.fromString(uuid);
      for (ParcelUuid u : uuids) {
        if (parcelUuid.equals(u)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Converts a scan result to a beacon scan result, taking the required uuids.
   *
   * Returns {@code null} if the scan result has no scan record or no beacon service data.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static BeaconScanResult fromScanResult(
      ScanResult result, String serviceUuid, String serviceDataUuid) {
    // A result without a scan record yields null before any service data is looked up.
    ScanRecord scanRecord = result.getScanRecord();
    if (scanRecord == null) {
      return null;
    }

    // The beacon is read from the service data; a missing service UUID is only logged.
    BeaconScanResult parsed = fromServiceData(
        scanRecord.getServiceData(ParcelUuid.fromString(serviceDataUuid)), result.getRssi(),
        result.getDevice());

    // The check runs only after a beacon was parsed, so results without service data are never
    // logged.
    if (parsed != null && !hasServiceUuid(serviceUuid, scanRecord.getServiceUuids())) {
      String bytes = scanRecord.toString();
      InstoreLogger.logWtf("BluetoothLeScanner", new StringBuilder(
          String.valueOf(serviceUuid).length() + 31 + String.valueOf(bytes).length()).append(
              "serviceUuid ").append(serviceUuid).append(" not in scanRecord:").append(bytes)
              .toString());
    }
    return parsed;
  }

  /**
   * Returns null for empty service data. Otherwise device must be non-null, since its hardware
   * address goes into the beacon.
   */
  static BeaconScanResult fromServiceData(byte[] result, int rssi, BluetoothDevice device) {
    if (ParcelReader.isEmpty(result)) {
      return null;
    }
    BeaconInfo frame = BleScanner.buildBeacon(result, rssi, device.getAddress());
    return new BeaconScanResult(device, frame);
  }
}
