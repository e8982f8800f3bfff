/*
 * Appends each device seen by the legacy LE scan, with its signal strength and raw scan record, as
 * a ScanSample to the shared list that scanLegacy reads once the scan has stopped.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.List;

final class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
  private BleScanner scanner;
  private List scanResults;

  LegacyScanCallback(BleScanner bleScanner, List scanResults) {
    this.scanner = bleScanner;
    this.scanResults = scanResults;
  }

  @Override
  public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    this.scanResults.add(new ScanSample(scanner, device, rssi, scanRecord));
  }
}
