// Stand-in for Google Play services' first-party auth parcelable VerifyPinResponse: its fields, written in the id-tagged format VerifyPinResponseCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.VerifyPinResponseCreator;
import unnamed.ParcelReader;

public class VerifyPinResponse implements SafeParcelable {
  public static final VerifyPinResponseCreator CREATOR = new VerifyPinResponseCreator();

  public final int intField1;
  public final int intField2;
  public final String stringField3;

  public VerifyPinResponse(int intField1, int intField2, String stringField3) {
    this.intField1 = intField1;
    this.intField2 = intField2;
    this.stringField3 = stringField3;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeInt(dest, 2, intField2);
    ParcelReader.writeString(dest, 3, stringField3, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
