// Stand-in for Google Play services' SafeParcel creator of AccountChangeEventsRequest.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator<AccountChangeEventsRequest> {
  @Override
  public AccountChangeEventsRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    int eventIndex = 0;
    String accountName = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          eventIndex = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          accountName = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new AccountChangeEventsRequest(versionCode, eventIndex, accountName);
  }

  @Override
  public AccountChangeEventsRequest[] newArray(int size) {
    return new AccountChangeEventsRequest[size];
  }
}
