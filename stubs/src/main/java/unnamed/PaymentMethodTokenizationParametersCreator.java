// Stand-in for Google Play services' SafeParcel creator of PaymentMethodTokenizationParameters: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.*;

import android.os.Bundle;

public final class PaymentMethodTokenizationParametersCreator implements Parcelable.Creator<PaymentMethodTokenizationParameters> {
  @Override
  public PaymentMethodTokenizationParameters createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int environment = 0;
    Bundle parameters = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          environment = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          parameters = ParcelReader.createBundle(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new PaymentMethodTokenizationParameters(version, environment, parameters);
  }

  @Override
  public PaymentMethodTokenizationParameters[] newArray(int size) {
    return new PaymentMethodTokenizationParameters[size];
  }
}
