// Stand-in for Google Play services' first-party auth parcelable VerifyPinRequest: its fields, written in the id-tagged format VerifyPinRequestCreator reads.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;
import android.accounts.Account;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.VerifyPinRequestCreator;
import unnamed.ParcelReader;

public class VerifyPinRequest implements SafeParcelable {
  public static final VerifyPinRequestCreator CREATOR = new VerifyPinRequestCreator();

  public final int intField1;
  public final String stringField2;
  public final String stringField3;
  public final Account account;
  public final String stringField5;

  public VerifyPinRequest(int intField1, String stringField2, String stringField3, Account account, String stringField5) {
    this.intField1 = intField1;
    this.stringField2 = stringField2;
    this.stringField3 = stringField3;
    this.account = account;
    this.stringField5 = stringField5;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, intField1);
    ParcelReader.writeString(dest, 2, stringField2, false);
    ParcelReader.writeString(dest, 3, stringField3, false);
    ParcelReader.writeParcelable(dest, 4, account, flags, false);
    ParcelReader.writeString(dest, 5, stringField5, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
