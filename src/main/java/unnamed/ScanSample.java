package unnamed;

import android.bluetooth.BluetoothDevice;

/** One advertisement seen by a legacy BLE scan, kept raw until the scan has stopped. */
public final class ScanSample {
  public final BluetoothDevice device;
  public final int rssi;
  public final byte[] scanRecord;

  /** The scanner is the one that ran the scan; nothing in the sample depends on it. */
  public ScanSample(BleScanner scanner, BluetoothDevice device, int rssi, byte[] scanRecord) {
    this.device = device;
    this.rssi = rssi;
    this.scanRecord = scanRecord;
  }
}
