// Stand-in for Google Play services' auth parcelable AccountRecoveryUpdateResult: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountRecoveryUpdateResultCreator;
import unnamed.ParcelReader;

public class AccountRecoveryUpdateResult implements SafeParcelable {
  public static final AccountRecoveryUpdateResultCreator CREATOR = new AccountRecoveryUpdateResultCreator();

  public final int versionCode;
  public final String status;

  public AccountRecoveryUpdateResult(int versionCode, String status) {
    this.versionCode = versionCode;
    this.status = status;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, status, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
