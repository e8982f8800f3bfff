// Stand-in for Google Play services' SafeParcel creator of CheckRealNameRequest: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;

import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class CheckRealNameRequestCreator implements Parcelable.Creator<CheckRealNameRequest> {
  @Override
  public CheckRealNameRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    AppDescription appDescription = null;
    String firstName = null;
    String lastName = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          appDescription = ParcelReader.createParcelable(parcel, fieldHeader, AppDescription.CREATOR);
          break;
        case 3:
          firstName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          lastName = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CheckRealNameRequest(versionCode, appDescription, firstName, lastName);
  }

  @Override
  public CheckRealNameRequest[] newArray(int size) {
    return new CheckRealNameRequest[size];
  }
}
