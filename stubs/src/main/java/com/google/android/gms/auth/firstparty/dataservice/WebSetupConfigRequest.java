// Stand-in for Google Play services' first-party auth parcelable WebSetupConfigRequest: its fields, written in the id-tagged format WebSetupConfigRequestCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;
import com.google.android.gms.auth.firstparty.shared.AppDescription;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.WebSetupConfigRequestCreator;
import unnamed.ParcelReader;

public class WebSetupConfigRequest implements SafeParcelable {
  public static final WebSetupConfigRequestCreator CREATOR = new WebSetupConfigRequestCreator();

  public final int intField1;
  public final AppDescription appDescription;

  public WebSetupConfigRequest(int intField1, AppDescription appDescription) {
    this.intField1 = intField1;
    this.appDescription = appDescription;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeParcelable(dest, 2, appDescription, flags, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
