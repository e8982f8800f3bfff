// Stand-in for Google Play services' SafeParcel creator of WalletCustomTheme: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.firstparty.*;

import android.os.Bundle;

public final class WalletCustomThemeCreator implements Parcelable.Creator<WalletCustomTheme> {
  @Override
  public WalletCustomTheme createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int colorTheme = 0;
    Bundle properties = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          colorTheme = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          properties = ParcelReader.createBundle(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new WalletCustomTheme(version, colorTheme, properties);
  }

  @Override
  public WalletCustomTheme[] newArray(int size) {
    return new WalletCustomTheme[size];
  }
}
