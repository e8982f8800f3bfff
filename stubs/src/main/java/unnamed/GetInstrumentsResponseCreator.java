// Stand-in for Google Play services' SafeParcel creator of GetInstrumentsResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.firstparty.*;


public final class GetInstrumentsResponseCreator implements Parcelable.Creator<GetInstrumentsResponse> {
  @Override
  public GetInstrumentsResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String[] instrumentIds = null;
    byte[][] instrumentData = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          instrumentIds = ParcelReader.createStringArray(parcel, fieldHeader);
          break;
        case 3:
          instrumentData = ParcelReader.createByteArrayArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GetInstrumentsResponse(version, instrumentIds, instrumentData);
  }

  @Override
  public GetInstrumentsResponse[] newArray(int size) {
    return new GetInstrumentsResponse[size];
  }
}
