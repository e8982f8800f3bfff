// Stand-in for Google Play services' SafeParcel creator of LabelValueRow: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;

import java.util.ArrayList;
import java.util.Objects;

public final class LabelValueRowCreator implements Parcelable.Creator<LabelValueRow> {
  @Override
  public LabelValueRow createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String title = null;
    String subtitle = null;
    ArrayList<LabelValue> columns = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          title = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          subtitle = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          columns = ParcelReader.createTypedList(parcel, fieldHeader, LabelValue.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new LabelValueRow(versionCode, title, subtitle, columns);
  }

  @Override
  public LabelValueRow[] newArray(int size) {
    return new LabelValueRow[size];
  }
}
