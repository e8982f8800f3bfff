// Stand-in for Google Play services' SafeParcel creator of GetBuyFlowInitializationTokenRequest: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.firstparty.*;


public final class GetBuyFlowInitializationTokenRequestCreator implements Parcelable.Creator<GetBuyFlowInitializationTokenRequest> {
  @Override
  public GetBuyFlowInitializationTokenRequest createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    byte[] payload = null;
    byte[] secondaryPayload = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          payload = ParcelReader.createByteArray(parcel, fieldHeader);
          break;
        case 3:
          secondaryPayload = ParcelReader.createByteArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GetBuyFlowInitializationTokenRequest(version, payload, secondaryPayload);
  }

  @Override
  public GetBuyFlowInitializationTokenRequest[] newArray(int size) {
    return new GetBuyFlowInitializationTokenRequest[size];
  }
}
