// Stand-in for Google Play services' SafeParcel creator of ConfirmCredentialsRequest: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

public final class ConfirmCredentialsRequestCreator implements Parcelable.Creator<ConfirmCredentialsRequest> {
  @Override
  public ConfirmCredentialsRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    AccountCredentials accountCredentials = null;
    CaptchaSolution captchaSolution = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          accountCredentials = ParcelReader.createParcelable(parcel, fieldHeader, AccountCredentials.CREATOR);
          break;
        case 3:
          captchaSolution = ParcelReader.createParcelable(parcel, fieldHeader, CaptchaSolution.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ConfirmCredentialsRequest(versionCode, accountCredentials, captchaSolution);
  }

  @Override
  public ConfirmCredentialsRequest[] newArray(int size) {
    return new ConfirmCredentialsRequest[size];
  }
}
