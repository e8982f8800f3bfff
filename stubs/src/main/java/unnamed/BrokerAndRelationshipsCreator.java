// Stand-in for Google Play services' SafeParcel creator of BrokerAndRelationships: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.shared.*;


public final class BrokerAndRelationshipsCreator implements Parcelable.Creator<BrokerAndRelationships> {
  @Override
  public BrokerAndRelationships createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String packageName = null;
    String[] relationships = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          packageName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          relationships = ParcelReader.createStringArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new BrokerAndRelationships(version, packageName, relationships);
  }

  @Override
  public BrokerAndRelationships[] newArray(int size) {
    return new BrokerAndRelationships[size];
  }
}
