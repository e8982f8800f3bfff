// Stand-in for Google Play services' SafeParcel creator of GetBuyFlowInitializationTokenResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.firstparty.*;


public final class GetBuyFlowInitializationTokenResponseCreator implements Parcelable.Creator<GetBuyFlowInitializationTokenResponse> {
  @Override
  public GetBuyFlowInitializationTokenResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    byte[] token = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          token = ParcelReader.createByteArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new GetBuyFlowInitializationTokenResponse(version, token);
  }

  @Override
  public GetBuyFlowInitializationTokenResponse[] newArray(int size) {
    return new GetBuyFlowInitializationTokenResponse[size];
  }
}
