// Stand-in for Google Play services' SafeParcel creator of LoyaltyPoints: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;

import java.util.Objects;

public final class LoyaltyPointsCreator implements Parcelable.Creator<LoyaltyPoints> {
  @Override
  public LoyaltyPoints createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String label = null;
    LoyaltyPointsBalance balance = null;
    String accountId = null;
    TimeInterval timeInterval = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          label = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          balance = ParcelReader.createParcelable(parcel, fieldHeader, LoyaltyPointsBalance.CREATOR);
          break;
        case 4:
          accountId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 5:
          timeInterval = ParcelReader.createParcelable(parcel, fieldHeader, TimeInterval.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new LoyaltyPoints(versionCode, label, balance, accountId, timeInterval);
  }

  @Override
  public LoyaltyPoints[] newArray(int size) {
    return new LoyaltyPoints[size];
  }
}
