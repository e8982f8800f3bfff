// Stand-in for Google Play services' SafeParcel creator of GoogleAccountData: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;

import android.accounts.Account;
import android.text.TextUtils;
import java.util.List;

public final class GoogleAccountDataCreator implements Parcelable.Creator<GoogleAccountData> {
  @Override
  public GoogleAccountData createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountName = null;
    boolean isManaged = false;
    List<String> capabilities = null;
    String firstName = null;
    String lastName = null;
    Account account = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          accountName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          isManaged = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        case 4:
          capabilities = ParcelReader.createStringList(parcel, fieldHeader);
          break;
        case 5:
          firstName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 6:
          lastName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 7:
          account = ParcelReader.createParcelable(parcel, fieldHeader, Account.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GoogleAccountData(versionCode, accountName, isManaged, capabilities, firstName, lastName, account);
  }

  @Override
  public GoogleAccountData[] newArray(int size) {
    return new GoogleAccountData[size];
  }
}
