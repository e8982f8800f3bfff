// Stand-in for Google Play services' auth parcelable FACLConfig: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.FACLConfigCreator;
import unnamed.ParcelReader;

public class FACLConfig implements SafeParcelable {
  public static final FACLConfigCreator CREATOR = new FACLConfigCreator();

  public final int versionCode;
  public final boolean allCirclesVisible;
  public final String visibleEdges;

  public FACLConfig(int versionCode, boolean allCirclesVisible, String visibleEdges) {
    this.versionCode = versionCode;
    this.allCirclesVisible = allCirclesVisible;
    this.visibleEdges = visibleEdges;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeBoolean(dest, 2, allCirclesVisible);
    ParcelReader.writeString(dest, 3, visibleEdges, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
