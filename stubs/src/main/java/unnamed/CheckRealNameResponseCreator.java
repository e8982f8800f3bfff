// Stand-in for Google Play services' SafeParcel creator of CheckRealNameResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;


public final class CheckRealNameResponseCreator implements Parcelable.Creator<CheckRealNameResponse> {
  @Override
  public CheckRealNameResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String verificationResult = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          verificationResult = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CheckRealNameResponse(versionCode, verificationResult);
  }

  @Override
  public CheckRealNameResponse[] newArray(int size) {
    return new CheckRealNameResponse[size];
  }
}
