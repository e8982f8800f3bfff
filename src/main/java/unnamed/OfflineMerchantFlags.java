package unnamed;

/**
 * Dynamic flags related to the Offline Merchant Project.
 */
public final class OfflineMerchantFlags {

  // Bluetooth device name used to advertise during merchant flow.
  public static final ConfigFlag<String> merchantDeviceNameDev = ConfigFlag.of(
      "instore.offline.merchant_device_name_dev", "plaso-terminal-dev");
  /**
   * Each environment advertises a distinct device name, so dev, sandbox and prod terminals can be
   * told apart.
   */
  public static final ConfigFlag<String> merchantDeviceNameSandbox = ConfigFlag.of(
      "instore.offline.merchant_device_name_sandbox", "plaso-terminal-sandbox");
  public static final ConfigFlag<String> merchantDeviceNameProd =
      ConfigFlag.of("instore.offline.merchant_device_name_prod", "plaso-terminal");
}
