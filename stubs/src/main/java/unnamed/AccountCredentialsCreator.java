// Stand-in for Google Play services' SafeParcel creator of AccountCredentials.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;

public final class AccountCredentialsCreator implements Parcelable.Creator<AccountCredentials> {
  @Override
  public AccountCredentials createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountName = null;
    String password = null;
    String authCode = null;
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
          password = ParcelReader.createString(parcel, header);
          break;
        case 4:
          authCode = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountCredentials(versionCode, accountName, password, authCode);
  }

  @Override
  public AccountCredentials[] newArray(int size) {
    return new AccountCredentials[size];
  }
}
