// Stand-in for Google Play services' SafeParcel creator of AccountNameCheckResponse.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountNameCheckResponse;

public final class AccountNameCheckResponseCreator implements Parcelable.Creator<AccountNameCheckResponse> {
  @Override
  public AccountNameCheckResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String status = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          status = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountNameCheckResponse(versionCode, status);
  }

  @Override
  public AccountNameCheckResponse[] newArray(int size) {
    return new AccountNameCheckResponse[size];
  }
}
