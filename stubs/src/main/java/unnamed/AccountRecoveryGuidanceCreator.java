// Stand-in for Google Play services' SafeParcel creator of AccountRecoveryGuidance.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryGuidance;

public final class AccountRecoveryGuidanceCreator implements Parcelable.Creator<AccountRecoveryGuidance> {
  @Override
  public AccountRecoveryGuidance createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String accountName = null;
    boolean isRecoveryInfoNeeded = false;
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
          isRecoveryInfoNeeded = ParcelReader.readBoolean(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountRecoveryGuidance(versionCode, accountName, isRecoveryInfoNeeded);
  }

  @Override
  public AccountRecoveryGuidance[] newArray(int size) {
    return new AccountRecoveryGuidance[size];
  }
}
