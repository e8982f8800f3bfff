// Stand-in for Google Play services' SafeParcel creator of PACLConfig.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.PACLConfig;

public final class PACLConfigCreator implements Parcelable.Creator<PACLConfig> {
  @Override
  public PACLConfig createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String visibleActions = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          visibleActions = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new PACLConfig(versionCode, visibleActions);
  }

  @Override
  public PACLConfig[] newArray(int size) {
    return new PACLConfig[size];
  }
}
