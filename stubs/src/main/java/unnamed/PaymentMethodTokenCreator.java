// Stand-in for Google Play services' SafeParcel creator of PaymentMethodToken: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.*;


public final class PaymentMethodTokenCreator implements Parcelable.Creator<PaymentMethodToken> {
  @Override
  public PaymentMethodToken createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int type = 0;
    String token = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          type = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          token = ParcelReader.createString(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new PaymentMethodToken(version, type, token);
  }

  @Override
  public PaymentMethodToken[] newArray(int size) {
    return new PaymentMethodToken[size];
  }
}
