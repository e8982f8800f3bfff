// Stand-in for Google Play services' auth parcelable CaptchaChallenge: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CaptchaChallengeCreator;
import unnamed.ParcelReader;

public class CaptchaChallenge implements SafeParcelable {
  public static final CaptchaChallengeCreator CREATOR = new CaptchaChallengeCreator();

  public final int versionCode;
  public final String status;
  public final String captchaToken;

  public CaptchaChallenge(int versionCode, String status, String captchaToken) {
    this.versionCode = versionCode;
    this.status = status;
    this.captchaToken = captchaToken;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, status, false);
    ParcelReader.writeString(dest, 3, captchaToken, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
