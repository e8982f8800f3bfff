/*
 * Adds each scan result, delivered singly or in batches, to the list given at construction, which
 * scanLollipop reads after the scan stops.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

final class ScanResultCollector extends ScanCallback {
  private List scanResults;

  ScanResultCollector(BleScanner bleScanner, List scanResults) {
    this.scanResults = scanResults;
  }

  @Override
  public final void onBatchScanResults(List<ScanResult> results) {
    this.scanResults.addAll(results);
  }

  @Override
  public final void onScanResult(int callbackType, ScanResult result) {
    this.scanResults.add(result);
  }
}
