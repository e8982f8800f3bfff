/*
 * Holds the static descriptors and field accessor tables for the message types of one proto file,
 * all taken from FraudProto.descriptor. Each descriptor after the first is found by index among
 * the nested types of an earlier one. Because static fields initialize top to bottom and each line
 * reads an earlier field, the declarations must stay in this order.
 */
package com.google.protos.paymentfraud.mobile;

import unnamed.Descriptor;
import unnamed.FieldAccessTable;
import unnamed.FileDescriptor;
import unnamed.FraudProto;

public final class Mi12Mobile {
  private static final FileDescriptor descriptor = FraudProto.descriptor;
  /**
   * The DeviceFingerprinting type is the first top-level message type of the file.
   */
  public static Descriptor deviceFingerprintingDescriptor = Mi12Mobile.descriptor.getMessageTypes().get(0);
  /**
   * The names list the message's fields, matching Raw, Parsed and Metadata in field order.
   */
  public static FieldAccessTable deviceFingerprintingAccessorTable = new FieldAccessTable(Mi12Mobile.deviceFingerprintingDescriptor, new String[] { "Raw", "Parsed", "Metadata" });
  /**
   * Raw is nested type 0 of DeviceFingerprinting and has the single field EncryptedBlob.
   */
  public static Descriptor rawDescriptor = Mi12Mobile.deviceFingerprintingDescriptor.getNestedTypes().get(0);
  public static FieldAccessTable rawAccessorTable = new FieldAccessTable(Mi12Mobile.rawDescriptor, new String[] { "EncryptedBlob" });
  /**
   * Parsed is nested type 1; the Parsed class reads parsedAccessorTable.
   */
  public static Descriptor parsedDescriptor = Mi12Mobile.deviceFingerprintingDescriptor.getNestedTypes().get(1);
  public static FieldAccessTable parsedAccessorTable = new FieldAccessTable(Mi12Mobile.parsedDescriptor, new String[] { "Properties", "State" });
  /**
   * Properties and State are nested types 0 and 1 of Parsed, and each has its own table.
   */
  public static Descriptor propertiesDescriptor = Mi12Mobile.parsedDescriptor.getNestedTypes().get(0);
  public static FieldAccessTable propertiesAccessorTable = new FieldAccessTable(Mi12Mobile.propertiesDescriptor, new String[] { "OperatingSystem", "Imei", "Meid", "Mac", "Esn", "PhoneNumber", "AndroidId", "EncodedCplc", "DeviceName", "ProductName", "ModelName", "Manufacturer", "BuildFingerprint", "ApplicationIdentifier", "OsVersion", "UserAssignedName", "IosGius", "IosAdvertisingIdentifier", "IosVendorIdentifier", "AndroidFirstCheckinTime", "AndroidBuildBrand", "SerialNumber" });
  public static Descriptor stateDescriptor = Mi12Mobile.parsedDescriptor.getNestedTypes().get(1);
  public static FieldAccessTable stateAccessorTable = new FieldAccessTable(Mi12Mobile.stateDescriptor, new String[] { "InstalledPackages", "EmailAccounts", "PercentBattery", "GmtOffsetMillis", "IpAddress", "LastGpsLocation", "DevModeOn", "NonPlayInstallAllowed", "Language", "IpAddr", "Locale", "UserNumber", "UserSerialNumber", "CellOperator", "SimOperator" });
  /**
   * InstalledPackage and Location are nested types 0 and 1 under State.
   */
  public static Descriptor installedPackageDescriptor = Mi12Mobile.stateDescriptor.getNestedTypes().get(0);
  public static FieldAccessTable installedPackageAccessorTable = new FieldAccessTable(Mi12Mobile.installedPackageDescriptor, new String[] { "Name", "VersionCode", "LastUpdateTime", "FirstInstallTime", "InstallLocation" });
  public static Descriptor locationDescriptor = Mi12Mobile.stateDescriptor.getNestedTypes().get(1);
  public static FieldAccessTable locationAccessorTable = new FieldAccessTable(Mi12Mobile.locationDescriptor, new String[] { "Altitude", "Latitude", "Longitude", "Accuracy", "TimeInMs" });
  /**
   * Metadata is nested type 2 of DeviceFingerprinting.
   */
  public static Descriptor metadataDescriptor = Mi12Mobile.deviceFingerprintingDescriptor.getNestedTypes().get(2);
  public static FieldAccessTable metadataAccessorTable = new FieldAccessTable(Mi12Mobile.metadataDescriptor, new String[] { "Source", "Timestamp", "GaiaId", "EncryptionScheme" });
}
