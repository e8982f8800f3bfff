/*
 * Holds static configuration flags, each made by ConfigFlag.of from a string key and a default
 * value whose type sets the flag's type parameter, so a Long default such as 2L yields a
 * ConfigFlag<Long>. The beacon prefix and BLE advertise UUID flags come in prod, sandbox and dev
 * pairs that ServerEnvironment reads once, in its static initializers, to build its prod, staging,
 * test, localhost and testNoScopes instances. The other flags hold timeouts, retryable status
 * codes and KitKat-specific settings.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Defines dynamic flags for the consumer client's server environments and API clients.
 */
public final class ConsumerApiFlags {

  public static final ConfigFlag<String> prodBeaconPrefix = ConfigFlag.of(
      "instore.consumer.prod_beacon_prefix", "IPP");
  public static final ConfigFlag<String> sandboxBeaconPrefix = ConfigFlag.of(
      "instore.consumer.sandbox_beacon_prefix", "IPS");
  /**
   * The dev prefix and dev UUID are shared by the test, localhost and testNoScopes environments,
   * while the sandbox pair is used only by staging.
   */
  public static final ConfigFlag<String> devBeaconPrefix = ConfigFlag.of(
      "instore.consumer.dev_beacon_prefix", "IPD");

  public static final ConfigFlag<String> prodBleAdvertiseUuid = ConfigFlag.of(
      "instore.consumer.prod_ble_advertise_data_uuid", "00000100-0000-1000-8000-00805f9b34fb");
  public static final ConfigFlag<String> sandboxBleAdvertiseUuid = ConfigFlag.of(
      "instore.consumer.sandbox_ble_advertise_data_uuid", "00000101-0000-1000-8000-00805f9b34fb");
  public static final ConfigFlag<String> devBleAdvertiseUuid = ConfigFlag.of(
      "instore.consumer.dev_ble_advertise_data_uuid", "00000102-0000-1000-8000-00805f9b34fb");


  public static final ConfigFlag<String> apiClientVersion = ConfigFlag.of(
      "instore.google_api_client_version", "");
  public static final ConfigFlag<Long> connectDelaySeconds = ConfigFlag.of(
      "instore.google_api_client_connect_delay_in_seconds", 2L);
  public static final ConfigFlag<Long> connectDelaySecondsAlt = ConfigFlag.of(
      "instore.google_api_client_connect_delay_in_seconds", 2L);
  /**
   * The default is TimeUnit.SECONDS.toMillis(30), which is 30,000 ms, kept as a long.
   */
  public static final ConfigFlag<Long> readTimeoutMillis = ConfigFlag.of(
      "instore.instore_api_client_read_timeout_millis", TimeUnit.SECONDS.toMillis(30L));
  public static final ConfigFlag<Long> readTimeoutMillisAlt = ConfigFlag.of(
      "instore.instore_api_client_read_timeout_millis", TimeUnit.SECONDS.toMillis(30L));
  
  public static final ConfigFlag<String> retryableStatusCodes = ConfigFlag.of(
      "instore.instore_api_retryable_status_codes", "503");   

  public static final ConfigFlag<Long> lowAccuracyLocationTimeoutMillis =
      ConfigFlag.of("instore.low_accuracy_location_request_timeout_millis",
          (long) TimeUnit.SECONDS.toMillis(30));
  
  public static final ConfigFlag<Float> lowTenMinuteScanRateKitkat =
      ConfigFlag.of("instore.consumer.low_ten_minute_scan_rate_in_kitkat", 1f);
  
  /**
   * The default holds two releases separated by a comma, 4.4.3 and 4.4.4.
   */
  public static final ConfigFlag<String> kitkatWifiToggleReleases =
      ConfigFlag.of("instore.consumer.kitkat_releases_requiring_wifi_toggle", "4.4.3,4.4.4");  
}
