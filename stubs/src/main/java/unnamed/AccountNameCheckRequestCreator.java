// Stand-in for Google Play services' SafeParcel creator of AccountNameCheckRequest.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountNameCheckRequest;

public final class AccountNameCheckRequestCreator implements Parcelable.Creator<AccountNameCheckRequest> {
  @Override
  public AccountNameCheckRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountNameToCheck = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          accountNameToCheck = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountNameCheckRequest(versionCode, accountNameToCheck);
  }

  @Override
  public AccountNameCheckRequest[] newArray(int size) {
    return new AccountNameCheckRequest[size];
  }
}
