// Stand-in for Google Play services' SafeParcel creator of AccountRecoveryGuidanceRequest.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryGuidanceRequest;

public final class AccountRecoveryGuidanceRequestCreator implements Parcelable.Creator<AccountRecoveryGuidanceRequest> {
  @Override
  public AccountRecoveryGuidanceRequest createFromParcel(Parcel parcel) {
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
    return new AccountRecoveryGuidanceRequest(versionCode, accountName);
  }

  @Override
  public AccountRecoveryGuidanceRequest[] newArray(int size) {
    return new AccountRecoveryGuidanceRequest[size];
  }
}
