// Stand-in for Google Play services' auth parcelable ScopeDetail: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ScopeDetailCreator;
import unnamed.ParcelReader;

public class ScopeDetail implements SafeParcelable {
  public static final ScopeDetailCreator CREATOR = new ScopeDetailCreator();

  public final int versionCode;
  public final String description;
  public final String detail;

  public ScopeDetail(int versionCode, String description, String detail) {
    this.versionCode = versionCode;
    this.description = description;
    this.detail = detail;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, description, false);
    ParcelReader.writeString(dest, 3, detail, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
