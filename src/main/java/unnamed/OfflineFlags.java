/*
 * Holds static configuration flags for offline mode, each built by ConfigFlag.of from a key under
 * instore.consumer.offline and a typed default. They cover switches for notifications, check-in
 * and the confirm flow, terminal-count thresholds, an identifier refresh size, and the timing of
 * offline credential updates and their retries.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Defines dynamic flags related to offline mode.
 */
public final class OfflineFlags {

  public static final ConfigFlag<Integer> bluetoothMode = ConfigFlag.of(
      "instore.consumer.offline.bluetooth_mode",
      1);

  public static final ConfigFlag<Boolean> enableOfflineNotifications = ConfigFlag.of(
      "instore.consumer.offline.enable_offline_notifications", true);

  public static final ConfigFlag<Boolean> enableOfflineCheckinV2 = ConfigFlag.of(
      "instore.consumer.offline.enable_offline_checkin_v2", true);

  public static final ConfigFlag<Integer> minTerminalsBeforeScan = ConfigFlag.of(
      "instore.consumer.offline.min_terminals_found_before_scan",
      2);

  public static final ConfigFlag<Integer> numTerminalsBeforeCancelScan = ConfigFlag.of(
      "instore.consumer.offline.num_terminals_found_before_cancel_scan",
      1);

  public static final ConfigFlag<Long> offlineIdentifiersRefreshSize = ConfigFlag.of(
      "instore.consumer.offline.offline_identifiers_refresh_size", 20L);

  /**
   * Twenty minutes, 1,200,000 ms, held as a Long.
   */
  public static final ConfigFlag<Long> updateOfflineCredentialsAfterUseMillis = ConfigFlag.of(
      "instore.consumer.offline.update_offline_credentials_after_use_millis",
      TimeUnit.MINUTES.toMillis(20L));

  /**
   * The retry defaults are a 3,000 ms first delay, a factor of 2.0 and a 3,600,000 ms ceiling. The
   * ceiling is 1,200 times the first delay, so repeated doubling from 3,000 ms would pass it on
   * the eleventh step (3,000 × 2^11 = 6,144,000).
   */
  public static final ConfigFlag<Long> credentialsRetryFirstDelayMillis = ConfigFlag.of(
          "instore.consumer.offline.update_offline_credentials_1st_retry_delay_millis",
          TimeUnit.SECONDS.toMillis(3L));

  public static final ConfigFlag<Double> credentialsRetryBackoffFactor = ConfigFlag.of(
          "instore.consumer.offline.update_offline_credentials_retry_backoff_factor",
          2.0d);  

  public static final ConfigFlag<Long> credentialsMaxRetryDelayMillis = ConfigFlag.of(
          "instore.consumer.offline.update_offline_credentials_max_retry_delay_millis",
          TimeUnit.HOURS.toMillis(1));

  public static final ConfigFlag<Boolean> enableOfflineConfirmFlow = ConfigFlag.of(
      "instore.consumer.offline.enable_offline_confirm_flow", true);
}
