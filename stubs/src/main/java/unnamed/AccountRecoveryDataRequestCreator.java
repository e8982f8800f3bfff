// Stand-in for Google Play services' SafeParcel creator of AccountRecoveryDataRequest.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryDataRequest;

public final class AccountRecoveryDataRequestCreator implements Parcelable.Creator<AccountRecoveryDataRequest> {
  @Override
  public AccountRecoveryDataRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountName = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          accountName = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountRecoveryDataRequest(versionCode, accountName);
  }

  @Override
  public AccountRecoveryDataRequest[] newArray(int size) {
    return new AccountRecoveryDataRequest[size];
  }
}
