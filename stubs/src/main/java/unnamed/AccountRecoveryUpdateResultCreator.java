// Stand-in for Google Play services' SafeParcel creator of AccountRecoveryUpdateResult.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryUpdateResult;

public final class AccountRecoveryUpdateResultCreator implements Parcelable.Creator<AccountRecoveryUpdateResult> {
  @Override
  public AccountRecoveryUpdateResult createFromParcel(Parcel parcel) {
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
    return new AccountRecoveryUpdateResult(versionCode, status);
  }

  @Override
  public AccountRecoveryUpdateResult[] newArray(int size) {
    return new AccountRecoveryUpdateResult[size];
  }
}
