// Stand-in for Google Play services' SafeParcel creator of AppDescription.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class AppDescriptionCreator implements Parcelable.Creator<AppDescription> {
  @Override
  public AppDescription createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String packageName = null;
    int callerUid = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          packageName = ParcelReader.createString(parcel, header);
          break;
        case 3:
          callerUid = ParcelReader.readInt(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AppDescription(versionCode, packageName, callerUid);
  }

  @Override
  public AppDescription[] newArray(int size) {
    return new AppDescription[size];
  }
}
