// Stand-in for Google Play services' first-party auth parcelable WebSetupConfig: its fields, written in the id-tagged format WebSetupConfigCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.WebSetupConfigCreator;
import unnamed.ParcelReader;

public class WebSetupConfig implements SafeParcelable {
  public static final WebSetupConfigCreator CREATOR = new WebSetupConfigCreator();

  public final int intField1;
  public final String stringField2;

  public WebSetupConfig(int intField1, String stringField2) {
    this.intField1 = intField1;
    this.stringField2 = stringField2;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeString(dest, 2, stringField2, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
