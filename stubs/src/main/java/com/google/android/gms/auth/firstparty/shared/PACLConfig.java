// Stand-in for Google Play services' auth parcelable PACLConfig: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.PACLConfigCreator;
import unnamed.ParcelReader;

public class PACLConfig implements SafeParcelable {
  public static final PACLConfigCreator CREATOR = new PACLConfigCreator();

  public final int versionCode;
  public final String visibleActions;

  public PACLConfig(int versionCode, String visibleActions) {
    this.versionCode = versionCode;
    this.visibleActions = visibleActions;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, visibleActions, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
