// Stand-in for Google Play services' SafeParcel creator of UriData: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;


public final class UriDataCreator implements Parcelable.Creator<UriData> {
  @Override
  public UriData createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String uri = null;
    String description = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          uri = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          description = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new UriData(versionCode, uri, description);
  }

  @Override
  public UriData[] newArray(int size) {
    return new UriData[size];
  }
}
