// Stand-in for Google Play services' SafeParcel creator of AccountRemovalResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;


public final class AccountRemovalResponseCreator implements Parcelable.Creator<AccountRemovalResponse> {
  @Override
  public AccountRemovalResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String message = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          message = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountRemovalResponse(versionCode, message);
  }

  @Override
  public AccountRemovalResponse[] newArray(int size) {
    return new AccountRemovalResponse[size];
  }
}
