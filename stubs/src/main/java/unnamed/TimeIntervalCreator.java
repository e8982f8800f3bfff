// Stand-in for Google Play services' SafeParcel creator of TimeInterval: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;


public final class TimeIntervalCreator implements Parcelable.Creator<TimeInterval> {
  @Override
  public TimeInterval createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    long startMillis = 0L;
    long endMillis = 0L;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          startMillis = ParcelReader.readLong(parcel, fieldHeader);
          break;
        case 3:
          endMillis = ParcelReader.readLong(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new TimeInterval(versionCode, startMillis, endMillis);
  }

  @Override
  public TimeInterval[] newArray(int size) {
    return new TimeInterval[size];
  }
}
