package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Base64;

import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting;
import com.google.protos.paymentfraud.mobile.Mi12Mobile$DeviceFingerprinting$Parsed;

import java.util.Locale;
import java.util.TimeZone;

/** Builds the device fingerprint that requests carry as RequestMetaData.fingerprint. */
public final class DeviceFingerprintParser {
  private DeviceFingerprintParser() {
  }

  /**
   * Reads the device's properties and state. Without location permission the platform throws
   * SecurityException, which the caller handles.
   */
  public static Mi12Mobile$DeviceFingerprinting$Parsed parseDeviceFingerprintProto(Context context) {
    ParsedBuilder parsed = Mi12Mobile$DeviceFingerprinting$Parsed.newBuilder();
    // The builder's public fields are Properties fields 9 to 12: DeviceName, ProductName,
    // ModelName and Manufacturer (the field names are not theirs).
    DeviceInfoBuilder properties = parsed.getLocationFieldBuilder().getBuilder();
    properties.setPlatform(Platform.ANDROID);
    properties.timezone = Build.DEVICE;
    properties.carrier = Build.PRODUCT;
    properties.networkType = Build.MODEL;
    properties.screenSize = Build.MANUFACTURER;
    properties.bitField0 |= 256 | 512 | 1024 | 2048;
    parsed.bitField0 |= 0x1;

    SignalBundleBuilder state = parsed.getDetailsFieldBuilder().getBuilder();
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
      // InstalledPackage fields 1 Name and 2 VersionCode.
      SessionInfoBuilder installedPackage = SessionInfo.newBuilder();
      installedPackage.deviceId = info.packageName;
      installedPackage.sessionTag = String.valueOf(info.versionCode);
      installedPackage.bits |= 0x1 | 0x2;
      state.addInstalledPackages(installedPackage.build());
    }
    state.setGmtOffsetMillis(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    state.setLocale(Locale.getDefault().toString());
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location last = locationManager == null ? null : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (last != null) {
      state.setLastGpsLocation(new TelemetryBuilder().setFirstReading(last.getAltitude()).setSecondReading(last.getLatitude())
          .setThirdReading(last.getLongitude()).setPrecision(last.getAccuracy()).setTimestamp(last.getTime()).build());
    }
    parsed.bitField0 |= 0x2;
    return parsed.build();
  }

  /**
   * The fingerprint with the parsed part set (field 2), encoded in Base64. Raw (an encrypted copy)
   * and Metadata are left out: the app holds no key to encrypt with.
   */
  public static String encodeFingerprintProto(Context context, Mi12Mobile$DeviceFingerprinting$Parsed parsed)
      throws FingerprintException {
    Mi12Mobile$DeviceFingerprinting fingerprint = new Mi12Mobile$DeviceFingerprinting(Mi12Mobile$DeviceFingerprinting.newBuilder());
    fingerprint.parsed = parsed;
    fingerprint.bitField0 = 0x2;
    byte[] bytes = new byte[fingerprint.getSerializedSize()];
    try {
      fingerprint.writeTo(CodedOutput.newInstance(bytes));
    } catch (CodecException e) {
      throw new FingerprintException(e);
    }
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }
}
