// Stand-in for Google Play services' auth parcelable AppDescription: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AppDescriptionCreator;
import unnamed.ParcelReader;

public class AppDescription implements SafeParcelable {
  public static final AppDescriptionCreator CREATOR = new AppDescriptionCreator();

  public final int versionCode;
  public final String packageName;
  public final int callerUid;

  public AppDescription(int versionCode, String packageName, int callerUid) {
    this.versionCode = versionCode;
    this.packageName = packageName;
    this.callerUid = callerUid;
  }

  public AppDescription(String packageName, int callerUid) {
    this(1, packageName, callerUid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, packageName, false);
    ParcelReader.writeInt(dest, 3, callerUid);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
