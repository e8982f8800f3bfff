package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Base64;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * A class that wraps the platform {@link BluetoothLeScanner} class.
 */
public final class BleScanner {
  public static final ConfigFlag<String> SERVICE_UUID =
      ConfigFlag.of("instore.ble.service_uuid", "E8D2ECAB-EA46-4154-963E-D4859433D592");
  /** Length of time, in milliseconds, to run BLE scan. */
  public static final ConfigFlag<Long> SCAN_PERIOD_MILLIS =
      ConfigFlag.of("instore.ble_scan_period_millis", TimeUnit.SECONDS.toMillis(5));
  private final BluetoothAdapter bluetoothAdapter;

  private final Sleeper sleeper;

  private BleScanner(Context context, BluetoothAdapter bluetoothAdapter, Sleeper sleeper) {
    this.bluetoothAdapter = bluetoothAdapter;
    this.sleeper = sleeper;
  }

  private static BleScanner instance = null;

  /**
   * Uses the default adapter, which may be null; isScanAvailable guards every scan against that.
   */
  public static BleScanner getInstance(Context context) {
    if (instance == null) {
      instance = new BleScanner(context.getApplicationContext(),
          BluetoothAdapter.getDefaultAdapter(), Sleeper.DEFAULT);
    }
    return instance;
  }

  /**
   * Checks that the platform supports BLE scanning (API 18 or later) and that a
   * {@link BluetoothAdapter} is available.
   *
   * @return {@code true} if scanning is supported, {@code false} otherwise.
   */
  private final boolean isScanAvailable() {
    if (Build.VERSION.SDK_INT < 18) {
      InstoreLogger.logInfo("BluetoothLeScanner", "Cannot scan because version is pre-jbmr2");
      return false;
    }
    if (bluetoothAdapter == null) {
      InstoreLogger.logInfo("BluetoothLeScanner", "Cannot scan because bluetoothAdapter is null");
      return false;
    }
    return true;
  }

  /**
   * Scans nearby BLE devices with the legacy LE scan API for the given time.
   *
   * @param serviceUuid a BLE service UUID used to filter BLE devices
   * @param beaconUuid a BLE service UUID used to find the beacon data in service data
   * @param timeoutMillis how long to run scan
   * @return a list of {@code BeaconScanResult} found
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private final List<BeaconScanResult> scanLegacy(
      final String serviceUuid, final String beaconUuid, long timeoutMillis) {
    final List<ScanSample> scanResults = new Vector<ScanSample>(2);
    LegacyScanCallback scanCallback = new LegacyScanCallback(this, scanResults);
    try {
      // The legacy scan has no UUID filter, so every advertisement is collected here and filtered
      // below.
      bluetoothAdapter.startLeScan(scanCallback);
      waitFor(timeoutMillis);
    } finally {
      // Stopped in finally so the scan ends even when waitFor throws.
      bluetoothAdapter.stopLeScan(scanCallback);
    }

    List<BeaconScanResult> results = new ArrayList<BeaconScanResult>(scanResults.size());
    // Keeps a device only if its service data under beaconUuid parses and its advertised service
    // UUIDs include serviceUuid.
    for (ScanSample result : scanResults) {
      ScanRecordParser scanRecordParser = ScanRecordParser.parse(result.scanRecord);
      InstoreLogger.logInfo("BluetoothLeScanner", scanRecordParser.toString());
      BeaconScanResult parsedResult = BeaconScanResult.fromServiceData(
          scanRecordParser.serviceData.get(ParcelUuid.fromString(beaconUuid)),
          result.rssi,
          result.device);
      if (parsedResult != null) {
        List<ParcelUuid> serviceIds = scanRecordParser.serviceUuids;
        if (!BeaconScanResult.hasServiceUuid(serviceUuid, serviceIds)) {
          InstoreLogger.logInfo("BluetoothLeScanner",
              "serviceUuid " + serviceUuid + " not in scanRecord:" + scanRecordParser.toString());
          parsedResult = null;
        }
      }
      addIfPresent(results, parsedResult);
    }
    return results;
  }

  private static <T> void addIfPresent(List<T> list, T value) {
    if (value != null) {
      list.add(value);
    }
  }

  // Scan callbacks may run on another thread, so results are collected in a synchronized Vector.
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private final List<BeaconScanResult> scanLollipop(
      final String serviceUuid, final String beaconUuid, long timeoutMillis) {
    BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
    // When the platform gives no LE scanner, the legacy API is used instead.
    if (scanner == null) {
      return scanLegacy(serviceUuid, beaconUuid, timeoutMillis);
    }

    final List<ScanResult> scanResults = new Vector<ScanResult>(2);
    ScanCallback scanCallback = new ScanResultCollector(this, scanResults);
    ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();

    // These three settings exist only from API 23.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Non-batched scanning
      settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
      settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
      settingsBuilder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
    }
    // Deliver results immediately at low latency
    settingsBuilder.setReportDelay(0);
    settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

    try {
      // Only advertisements carrying serviceUuid reach the callback.
      scanner.startScan(buildScanFilters(serviceUuid), settingsBuilder.build(),
          scanCallback);
      waitFor(timeoutMillis);
    } finally {
      scanner.stopScan(scanCallback);
      scanner.flushPendingScanResults(scanCallback);
    }

    List<BeaconScanResult> results = new ArrayList<BeaconScanResult>(scanResults.size());
    for (ScanResult result : scanResults) {
      addIfPresent(results, BeaconScanResult.fromScanResult(result, serviceUuid, beaconUuid));
    }
    return results;
  }

  /**
   * Scans nearby BLE devices for the given time.
   *
   * @param serviceUuid a BLE service UUID used to filter BLE devices
   * @param beaconUuid a BLE service UUID used to find the beacon data in service data
   * @param timeoutMillis how long to run scan
   * @return a list of {@code BeaconScanResult} found
   */
  public final List<BeaconScanResult> scan(
      final String serviceUuid, final String beaconUuid, long timeoutMillis) {
    // Returns an empty list, not null, when scanning is not possible.
    if (!isScanAvailable()) {
      return Collections.emptyList();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return scanLollipop(serviceUuid, beaconUuid, timeoutMillis);
    }
    return scanLegacy(serviceUuid, beaconUuid, timeoutMillis);
  }

  /**
   * Scans for beacons using the configured service UUID and scan period.
   */
  public final List<BeaconInfo> scanDefault() {
    return scanForBeacons(SERVICE_UUID.get(), ParcelReader.current().bleAdvertiseUuid,
        SCAN_PERIOD_MILLIS.get());
  }

  /**
   * Scans for BLE beacons and returns the {@link BeaconInfo} of each one found.
   */
  public final List<BeaconInfo> scanForBeacons(final String serviceUuid, final String beaconUuid,
      long timeoutMillis) {
    if (!isScanAvailable()) {
      return Collections.emptyList();
    }
    List<BeaconScanResult> results = scan(serviceUuid, beaconUuid, timeoutMillis);
    List<BeaconInfo> beacons = new ArrayList<BeaconInfo>(results.size());
    for (BeaconScanResult result : results) {
      beacons.add(result.frame);
    }
    InstoreLogger.logInfo("BluetoothLeScanner",
        "found this many beacons:\n" + beacons.size());
    return beacons;
  }

  /**
   * Waits for the given time unless interrupted.
   */
  private final void waitFor(long timeoutMillis) {
    try {
      sleeper.sleep(timeoutMillis);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before throwing so callers can still see it; the finally
      // blocks in the scan methods then stop the scan.
      Thread.currentThread().interrupt();
      throw new RuntimeException("unexpected interrupt", e);
    }
  }

  /**
   * The id is the configured prefix plus URL-safe, unpadded Base64 of the service data, so 2 bytes
   * become 3 characters and 3 bytes become 4. Null data leaves the prefix alone.
   */
  static BeaconInfo buildBeacon(byte[] serviceData , int rssi, String mac) {
    BeaconInfo beaconInfo = new BeaconInfo();
    String prefix = ParcelReader.current().beaconPrefix;
    String suffix =  serviceData == null
        ? "" : Base64.encodeToString(serviceData, Base64.URL_SAFE | Base64.NO_PADDING).trim();
    beaconInfo.beaconId = prefix +suffix;
    beaconInfo.rssi = rssi;
    beaconInfo.flag = 2;
    beaconInfo.macAddress = mac;
    return beaconInfo;
  }

  public static List<ScanFilter> buildScanFilters(String serviceUuid) {
    // ScanFilter exists only from API 21; earlier versions get no filters.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
        Collections.singletonList(
            new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(serviceUuid))
                .build()
        ) : Collections.<ScanFilter>emptyList();
  }
}
