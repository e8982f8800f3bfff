// Stand-in for Google Play services' SafeParcel creator of FACLConfig.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.FACLConfig;

public final class FACLConfigCreator implements Parcelable.Creator<FACLConfig> {
  @Override
  public FACLConfig createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    boolean allCirclesVisible = false;
    String visibleEdges = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          allCirclesVisible = ParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          visibleEdges = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new FACLConfig(versionCode, allCirclesVisible, visibleEdges);
  }

  @Override
  public FACLConfig[] newArray(int size) {
    return new FACLConfig[size];
  }
}
