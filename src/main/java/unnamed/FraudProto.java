package unnamed;

/**
 * The file descriptor of the device-fingerprint messages read by Mi12Mobile, built in code. Each
 * type lists its fields as Mi12Mobile's accessor tables name them; they are numbered 1, 2, 3... in
 * that order, as the messages' tags show (DeviceInfo reads tag 178, field 22, for the 22nd name).
 */
public final class FraudProto {
  public static final FileDescriptor descriptor = new FileDescriptor(
      type("DeviceFingerprinting", new String[] { "Raw", "Parsed", "Metadata" },
          type("DeviceFingerprinting.Raw", new String[] { "EncryptedBlob" }),
          type("DeviceFingerprinting.Parsed", new String[] { "Properties", "State" },
              type("DeviceFingerprinting.Parsed.Properties", new String[] { "OperatingSystem", "Imei", "Meid", "Mac",
                  "Esn", "PhoneNumber", "AndroidId", "EncodedCplc", "DeviceName", "ProductName", "ModelName",
                  "Manufacturer", "BuildFingerprint", "ApplicationIdentifier", "OsVersion", "UserAssignedName",
                  "IosGius", "IosAdvertisingIdentifier", "IosVendorIdentifier", "AndroidFirstCheckinTime",
                  "AndroidBuildBrand", "SerialNumber" }),
              type("DeviceFingerprinting.Parsed.State", new String[] { "InstalledPackages", "EmailAccounts",
                  "PercentBattery", "GmtOffsetMillis", "IpAddress", "LastGpsLocation", "DevModeOn",
                  "NonPlayInstallAllowed", "Language", "IpAddr", "Locale", "UserNumber", "UserSerialNumber",
                  "CellOperator", "SimOperator" },
                  type("DeviceFingerprinting.Parsed.State.InstalledPackage", new String[] { "Name", "VersionCode",
                      "LastUpdateTime", "FirstInstallTime", "InstallLocation" }),
                  type("DeviceFingerprinting.Parsed.State.Location", new String[] { "Altitude", "Latitude",
                      "Longitude", "Accuracy", "TimeInMs" }))),
          type("DeviceFingerprinting.Metadata", new String[] { "Source", "Timestamp", "GaiaId", "EncryptionScheme" })));

  private FraudProto() {
  }

  private static Descriptor type(String name, String[] fields, Descriptor... nestedTypes) {
    return new Descriptor(name, fields, null, nestedTypes);
  }
}
