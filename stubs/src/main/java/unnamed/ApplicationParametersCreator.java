// Stand-in for Google Play services' SafeParcel creator of ApplicationParameters: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.shared.*;

import android.accounts.Account;
import android.os.Bundle;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;

public final class ApplicationParametersCreator implements Parcelable.Creator<ApplicationParameters> {
  @Override
  public ApplicationParameters createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int environment = 0;
    Account account = null;
    Bundle extras = null;
    boolean requiresUi = false;
    int mode = 0;
    WalletCustomTheme customTheme = null;
    int flags = 0;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          environment = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          account = ParcelReader.createParcelable(parcel, fieldHeader, Account.CREATOR);
          break;
        case 4:
          extras = ParcelReader.createBundle(parcel, fieldHeader);
          break;
        case 5:
          requiresUi = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        case 6:
          mode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 7:
          customTheme = ParcelReader.createParcelable(parcel, fieldHeader, WalletCustomTheme.CREATOR);
          break;
        case 8:
          flags = ParcelReader.readInt(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ApplicationParameters(version, environment, account, extras, requiresUi, mode, customTheme, flags);
  }

  @Override
  public ApplicationParameters[] newArray(int size) {
    return new ApplicationParameters[size];
  }
}
