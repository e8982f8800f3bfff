// Stand-in for Google Play services' SafeParcel creator of GetAndAdvanceOtpCounterResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;


public final class GetAndAdvanceOtpCounterResponseCreator implements Parcelable.Creator<GetAndAdvanceOtpCounterResponse> {
  @Override
  public GetAndAdvanceOtpCounterResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    Long counter = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          counter = ParcelReader.readLongObject(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GetAndAdvanceOtpCounterResponse(versionCode, counter);
  }

  @Override
  public GetAndAdvanceOtpCounterResponse[] newArray(int size) {
    return new GetAndAdvanceOtpCounterResponse[size];
  }
}
