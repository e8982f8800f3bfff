/*
 * Holds static configuration flags for places updates, check-in, scanning, location fixes,
 * geofences, settings freshness and face cropping, each built by ConfigFlag.of from a key under
 * instore.consumer and a typed default. Two ScopeFlags groups hold comma-separated scope URL lists
 * that ServerEnvironment passes to its constructor: scopes for prod, and sandboxScopes for
 * staging, test and localhost. Static fields and the static blocks run in textual order when the
 * class initializes, so the flags created in those blocks are made between the surrounding fields.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Defines dynamic flags for the consumer client's places, check-in and scanning features.
 */
public final class ConsumerPlacesFlags {

  public static final VersionFlags consumerNamespace = new VersionFlags("instore.consumer");

  /**
   * The arguments are the prefix, then the common default, then the payment default, so the four
   * instore URLs become commonApiaryScopes and the three payments URLs become paymentScopes.
   */
  public static final ScopeFlags scopes = new ScopeFlags("instore.consumer.scopes.",
      "https://www.googleapis.com/auth/instore,"
          + "https://www.googleapis.com/auth/instore.transaction.consumer.confirm,"
          + "https://www.googleapis.com/auth/instore.consumer.checkin,"
          + "https://www.googleapis.com/auth/instore.consumer.setting",
      "https://www.googleapis.com/auth/payments.order_readwrite,"
          + "https://www.googleapis.com/auth/payments.instrument_readonly,"
          + "https://www.googleapis.com/auth/payments.purchase_record_readonly");

  /**
   * The common scopes match the prod group and only the payment list differs, naming
   * paymentssandbox scopes; the payment list is keyed
   * instore.consumer.scopes.sandbox.payment_scopes.
   */
  public static final ScopeFlags sandboxScopes = new ScopeFlags("instore.consumer.scopes.sandbox",
      "https://www.googleapis.com/auth/instore,"
          + "https://www.googleapis.com/auth/instore.transaction.consumer.confirm,"
          + "https://www.googleapis.com/auth/instore.consumer.checkin,"
          + "https://www.googleapis.com/auth/instore.consumer.setting",
      "https://www.googleapis.com/auth/paymentssandbox.instrument_readonly,"
          + "https://www.googleapis.com/auth/paymentssandbox.order_readwrite,"
          + "https://www.googleapis.com/auth/paymentssandbox.purchase_record_readonly");

  public static final ConfigFlag<Boolean> placesUpdateEnabled = ConfigFlag.of(
      "instore.consumer.places_update_enabled", true);
  public static final ConfigFlag<Boolean> placesActiveWifiScanEnabled = ConfigFlag.of(
      "instore.consumer.places_active_wifi_scan_enabled", true);
  public static final ConfigFlag<Boolean> placesUpdateStoreCheckInEnabled = ConfigFlag.of(
      "instore.consumer.places_update_store_check_in_enabled", true);

  // Defined but not referenced from this class.
  static {
    ConfigFlag.of(
        "instore.consumer.min_places_update_store_level_check_in_likelihood", 0.7f);
  }

  /**
   * The int cast narrows the long returned by toMillis; 20 seconds is 20,000 ms, well within int
   * range.
   */
  public static final ConfigFlag<Integer> placeUpdateIntervalMillis = ConfigFlag.of(
      "instore.consumer.place_update_interval_millis",
      (int) TimeUnit.SECONDS.toMillis(20));
  public static final ConfigFlag<Float> minPlaceUpdateLikelihood = ConfigFlag.of(
      "instore.consumer.min_place_update_for_current_place_likelihood", 0.3f);
  public static final ConfigFlag<Boolean> alwaysActiveScanEnabled = ConfigFlag.of(
      "instore.consumer.always_active_scan_enabled", true);
  /**
   * The default is two minutes, 120,000 ms, held as a Long unlike the int interval flags around
   * it.
   */
  public static final ConfigFlag<Long> placeUpdateDurationMillis = ConfigFlag.of(
      "instore.consumer.place_update_duration_millis", TimeUnit.MINUTES.toMillis(2));
  public static final ConfigFlag<Integer> placeDwellIntervalMillis = ConfigFlag.of(
      "instore.consumer.place_dwell_interval_millis",
      (int) TimeUnit.SECONDS.toMillis(30));
  /**
   * The value is in milliseconds: 20 minutes gives 1,200,000.
   */
  public static final ConfigFlag<Long> sessionTimeoutMillis = ConfigFlag.of(
      "instore.consumer.session_timeout", TimeUnit.MINUTES.toMillis(20));
  public static final ConfigFlag<Float> maxLocationFixRadiusMeters = ConfigFlag.of(
      "instore.consumer.max_location_fix_radius_meters", 100f);
  /**
   * Five minutes in nanoseconds is 300,000,000,000, which exceeds the int range, so this flag has
   * to stay a Long.
   */
  public static final ConfigFlag<Long> maxLocationFixElapsedNanos = ConfigFlag.of(
      "instore.consumer.max_location_fix_elapsed_time_nanos", TimeUnit.MINUTES.toNanos(5));

  public static final ConfigFlag<String> prodBrokerId =
      ConfigFlag.of("instore.consumer.prod_broker_id", "PROD_BROKER_ID_PLACEHOLDER");
  public static final ConfigFlag<String> sandboxBrokerId =
      ConfigFlag.of("instore.consumer.sandbox_broker_id", "SANDBOX_BROKER_ID_PLACEHOLDER");
  public static final ConfigFlag<String> senderRelationshipId =
      ConfigFlag.of("instore.consumer.sender_relationship_id", "sender");

  // Defined but not referenced from this class.
  static {
    ConfigFlag.of("instore.consumer.load_owner_timeout_millis", TimeUnit.SECONDS.toMillis(10));
  }

  public static final ConfigFlag<Boolean> startWifiScanAfterStoreCheckIn =
      ConfigFlag.of("instore.consumer.start_wifi_scan_after_store_check_in", true);
  /**
   * Paired with storeDirectoryGeofenceMinRadius, whose default is 200; both are ints, in meters
   * according to their keys.
   */
  public static final ConfigFlag<Integer> storeDirectoryGeofenceMaxRadius =
      ConfigFlag.of("instore.consumer.request_store_directory_geofence_max_radius_meters",
          2363 /* 1.5 miles */);
  public static final ConfigFlag<Integer> storeDirectoryGeofenceMinRadius =
      ConfigFlag.of("instore.consumer.request_store_directory_geofence_min_radius_meters",
          200 /* 200 meters */);
  public static final ConfigFlag<Float> geofenceRadiusBufferMult =
      ConfigFlag.of("instore.consumer.request_store_directory_geofence_radius_buffer_mult", 2f);

  /**
   * One day is 86,400,000 ms, held as a Long.
   */
  public static final ConfigFlag<Long> settingsFreshDurationMillis =
          ConfigFlag.of("instore.consumer.settings_fresh_duration_millis", TimeUnit.DAYS.toMillis(1));
  
  public static final ConfigFlag<Float> minimumWifiScanRatePerMinute =
        ConfigFlag.of("instore.consumer.minimum_wifi_scan_rate_per_minute", 1.0f);  

  public static final ConfigFlag<Integer> lowBatteryThreshold =
        ConfigFlag.of("instore.consumer.low_battery_threshold", 15);  

  // Defined but not referenced from this class.
  static {
    ConfigFlag.of("instore.consumer.retryable_status_codes", "503");
  }

  public static final ConfigFlag<Boolean> faceCropEnabled =
        ConfigFlag.of("instore.consumer.face_crop_enabled", true);  

  public static final ConfigFlag<Boolean> useInlineCropping =
        ConfigFlag.of("instore.consumer.use_inline_cropping", true);

}
