// Stand-in for Google Play services' SafeParcel creator of OfferWalletObject: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.*;

import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class OfferWalletObjectCreator implements Parcelable.Creator<OfferWalletObject> {
  @Override
  public OfferWalletObject createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String objectId = null;
    String classId = null;
    CommonWalletObject commonWalletObject = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          objectId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          classId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          commonWalletObject = ParcelReader.createParcelable(parcel, fieldHeader, CommonWalletObject.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new OfferWalletObject(version, objectId, classId, commonWalletObject);
  }

  @Override
  public OfferWalletObject[] newArray(int size) {
    return new OfferWalletObject[size];
  }
}
