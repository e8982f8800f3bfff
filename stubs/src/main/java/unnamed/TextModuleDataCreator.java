// Stand-in for Google Play services' SafeParcel creator of TextModuleData: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;


public final class TextModuleDataCreator implements Parcelable.Creator<TextModuleData> {
  @Override
  public TextModuleData createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String header = null;
    String body = null;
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
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new TextModuleData(versionCode, header, body);
  }

  @Override
  public TextModuleData[] newArray(int size) {
    return new TextModuleData[size];
  }
}
