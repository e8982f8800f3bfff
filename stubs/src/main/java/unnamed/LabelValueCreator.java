// Stand-in for Google Play services' SafeParcel creator of LabelValue: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;


public final class LabelValueCreator implements Parcelable.Creator<LabelValue> {
  @Override
  public LabelValue createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String label = null;
    String value = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          label = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          value = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new LabelValue(versionCode, label, value);
  }

  @Override
  public LabelValue[] newArray(int size) {
    return new LabelValue[size];
  }
}
