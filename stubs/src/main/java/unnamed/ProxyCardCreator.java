// Stand-in for Google Play services' SafeParcel creator of ProxyCard: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.*;


public final class ProxyCardCreator implements Parcelable.Creator<ProxyCard> {
  @Override
  public ProxyCard createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String number = null;
    String name = null;
    int expirationMonth = 0;
    int expirationYear = 0;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          number = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          name = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          expirationMonth = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 5:
          expirationYear = ParcelReader.readInt(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new ProxyCard(version, number, name, expirationMonth, expirationYear);
  }

  @Override
  public ProxyCard[] newArray(int size) {
    return new ProxyCard[size];
  }
}
