// Stand-in for Google Play services' SafeParcel creator of AccountChangeEventsResponse.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsResponse;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator<AccountChangeEventsResponse> {
  @Override
  public AccountChangeEventsResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    int eventCount = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          // Reads a single int here, whereas the public AccountChangeEventsResponse carries a list
          // of AccountChangeEvent objects, which its getEvents returns.
          eventCount = ParcelReader.readInt(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountChangeEventsResponse(versionCode, eventCount);
  }

  @Override
  public AccountChangeEventsResponse[] newArray(int size) {
    return new AccountChangeEventsResponse[size];
  }
}
