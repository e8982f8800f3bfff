// Stand-in for Google Play services' auth parcelable CaptchaSolution: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CaptchaSolutionCreator;
import unnamed.ParcelReader;

public class CaptchaSolution implements SafeParcelable {
  public static final CaptchaSolutionCreator CREATOR = new CaptchaSolutionCreator();

  public final int versionCode;
  public final String captchaToken;
  public final String answer;

  public CaptchaSolution(int versionCode, String captchaToken, String answer) {
    this.versionCode = versionCode;
    this.captchaToken = captchaToken;
    this.answer = answer;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, captchaToken, false);
    ParcelReader.writeString(dest, 3, answer, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
