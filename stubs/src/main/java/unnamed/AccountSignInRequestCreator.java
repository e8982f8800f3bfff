// Stand-in for Google Play services' SafeParcel creator of AccountSignInRequest: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

public final class AccountSignInRequestCreator implements Parcelable.Creator<AccountSignInRequest> {
  @Override
  public AccountSignInRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    AppDescription appDescription = null;
    boolean useWebFlow = false;
    boolean forceSignIn = false;
    CaptchaSolution captchaSolution = null;
    AccountCredentials accountCredentials = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          appDescription = ParcelReader.createParcelable(parcel, fieldHeader, AppDescription.CREATOR);
          break;
        case 3:
          useWebFlow = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        case 4:
          forceSignIn = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        case 5:
          captchaSolution = ParcelReader.createParcelable(parcel, fieldHeader, CaptchaSolution.CREATOR);
          break;
        case 6:
          accountCredentials = ParcelReader.createParcelable(parcel, fieldHeader, AccountCredentials.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountSignInRequest(versionCode, appDescription, useWebFlow, forceSignIn, captchaSolution, accountCredentials);
  }

  @Override
  public AccountSignInRequest[] newArray(int size) {
    return new AccountSignInRequest[size];
  }
}
