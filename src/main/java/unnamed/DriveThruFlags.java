package unnamed;

/**
 * Defines dynamic flags for the drive-thru feature.
 */
public final class DriveThruFlags {

  /**
   * This is off by default, unlike most boolean flags in the other flag classes.
   */
  public static final ConfigFlag<Boolean> driveThruPrecisionEnabled = ConfigFlag.of(
      "instore.consumer.drive_thru_precision_enabled", false);
}
