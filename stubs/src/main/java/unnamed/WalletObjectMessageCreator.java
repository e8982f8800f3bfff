// Stand-in for Google Play services' SafeParcel creator of WalletObjectMessage: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;

import java.util.Objects;

public final class WalletObjectMessageCreator implements Parcelable.Creator<WalletObjectMessage> {
  @Override
  public WalletObjectMessage createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String header = null;
    String body = null;
    TimeInterval timeInterval = null;
    UriData linkUri = null;
    UriData imageUri = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          header = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          body = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          timeInterval = ParcelReader.createParcelable(parcel, fieldHeader, TimeInterval.CREATOR);
          break;
        case 5:
          linkUri = ParcelReader.createParcelable(parcel, fieldHeader, UriData.CREATOR);
          break;
        case 6:
          imageUri = ParcelReader.createParcelable(parcel, fieldHeader, UriData.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new WalletObjectMessage(versionCode, header, body, timeInterval, linkUri, imageUri);
  }

  @Override
  public WalletObjectMessage[] newArray(int size) {
    return new WalletObjectMessage[size];
  }
}
