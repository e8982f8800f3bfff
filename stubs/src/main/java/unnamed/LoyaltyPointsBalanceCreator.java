// Stand-in for Google Play services' SafeParcel creator of LoyaltyPointsBalance: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;

import java.util.Objects;

public final class LoyaltyPointsBalanceCreator implements Parcelable.Creator<LoyaltyPointsBalance> {
  @Override
  public LoyaltyPointsBalance createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    int points = 0;
    String pointsText = null;
    double money = 0d;
    String moneyText = null;
    long expiration = 0L;
    int pointsDecimals = 0;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          points = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          pointsText = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          money = ParcelReader.readDouble(parcel, fieldHeader);
          break;
        case 5:
          moneyText = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 6:
          expiration = ParcelReader.readLong(parcel, fieldHeader);
          break;
        case 7:
          pointsDecimals = ParcelReader.readInt(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new LoyaltyPointsBalance(versionCode, points, pointsText, money, moneyText, expiration, pointsDecimals);
  }

  @Override
  public LoyaltyPointsBalance[] newArray(int size) {
    return new LoyaltyPointsBalance[size];
  }
}
