// Stand-in for Google Play services' SafeParcel creator of BuyFlowConfig: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.shared.*;


public final class BuyFlowConfigCreator implements Parcelable.Creator<BuyFlowConfig> {
  @Override
  public BuyFlowConfig createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String merchantId = null;
    ApplicationParameters parameters = null;
    String accountId = null;
    String apiKey = null;
    String returnUrl = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          merchantId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          parameters = ParcelReader.createParcelable(parcel, fieldHeader, ApplicationParameters.CREATOR);
          break;
        case 4:
          accountId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 5:
          apiKey = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 6:
          returnUrl = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new BuyFlowConfig(version, merchantId, parameters, accountId, apiKey, returnUrl);
  }

  @Override
  public BuyFlowConfig[] newArray(int size) {
    return new BuyFlowConfig[size];
  }
}
