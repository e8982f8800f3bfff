// Stand-in for Google Play services' auth parcelable AccountNameCheckRequest: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountNameCheckRequestCreator;
import unnamed.ParcelReader;

public class AccountNameCheckRequest implements SafeParcelable {
  public static final AccountNameCheckRequestCreator CREATOR = new AccountNameCheckRequestCreator();

  public final int versionCode;
  public final String accountNameToCheck;

  public AccountNameCheckRequest(int versionCode, String accountNameToCheck) {
    this.versionCode = versionCode;
    this.accountNameToCheck = accountNameToCheck;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, accountNameToCheck, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
