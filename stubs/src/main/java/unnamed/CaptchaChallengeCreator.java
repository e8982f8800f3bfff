// Stand-in for Google Play services' SafeParcel creator of CaptchaChallenge.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.shared.CaptchaChallenge;

public final class CaptchaChallengeCreator implements Parcelable.Creator<CaptchaChallenge> {
  @Override
  public CaptchaChallenge createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String status = null;
    String captchaToken = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          status = ParcelReader.createString(parcel, header);
          break;
        case 3:
          captchaToken = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CaptchaChallenge(versionCode, status, captchaToken);
  }

  @Override
  public CaptchaChallenge[] newArray(int size) {
    return new CaptchaChallenge[size];
  }
}
