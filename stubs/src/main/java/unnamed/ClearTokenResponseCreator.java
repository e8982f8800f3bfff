// Stand-in for Google Play services' SafeParcel creator of ClearTokenResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;


public final class ClearTokenResponseCreator implements Parcelable.Creator<ClearTokenResponse> {
  @Override
  public ClearTokenResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String clearedToken = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          clearedToken = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ClearTokenResponse(versionCode, clearedToken);
  }

  @Override
  public ClearTokenResponse[] newArray(int size) {
    return new ClearTokenResponse[size];
  }
}
