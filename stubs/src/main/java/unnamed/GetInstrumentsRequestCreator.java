// Stand-in for Google Play services' SafeParcel creator of GetInstrumentsRequest: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.firstparty.*;


public final class GetInstrumentsRequestCreator implements Parcelable.Creator<GetInstrumentsRequest> {
  @Override
  public GetInstrumentsRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int[] instrumentTypes = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          instrumentTypes = ParcelReader.createIntArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GetInstrumentsRequest(version, instrumentTypes);
  }

  @Override
  public GetInstrumentsRequest[] newArray(int size) {
    return new GetInstrumentsRequest[size];
  }
}
