// Stand-in for Google Play services' SafeParcel creator of AccountRecoveryData.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryData;

public final class AccountRecoveryDataCreator implements Parcelable.Creator<AccountRecoveryData> {
  @Override
  public AccountRecoveryData createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountName = null;
    String phoneNumber = null;
    String secondaryEmail = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          accountName = ParcelReader.createString(parcel, header);
          break;
        case 3:
          phoneNumber = ParcelReader.createString(parcel, header);
          break;
        case 4:
          secondaryEmail = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountRecoveryData(versionCode, accountName, phoneNumber, secondaryEmail);
  }

  @Override
  public AccountRecoveryData[] newArray(int size) {
    return new AccountRecoveryData[size];
  }
}
