// Stand-in for Google Play services' SafeParcel creator of CaptchaSolution.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

public final class CaptchaSolutionCreator implements Parcelable.Creator<CaptchaSolution> {
  @Override
  public CaptchaSolution createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String captchaToken = null;
    String answer = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          captchaToken = ParcelReader.createString(parcel, header);
          break;
        case 3:
          answer = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CaptchaSolution(versionCode, captchaToken, answer);
  }

  @Override
  public CaptchaSolution[] newArray(int size) {
    return new CaptchaSolution[size];
  }
}
