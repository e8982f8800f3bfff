// Stand-in for Google Play services' SafeParcel creator of ScopeDetail.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.ScopeDetail;

public final class ScopeDetailCreator implements Parcelable.Creator<ScopeDetail> {
  @Override
  public ScopeDetail createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String description = null;
    String detail = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          description = ParcelReader.createString(parcel, header);
          break;
        case 3:
          detail = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ScopeDetail(versionCode, description, detail);
  }

  @Override
  public ScopeDetail[] newArray(int size) {
    return new ScopeDetail[size];
  }
}
