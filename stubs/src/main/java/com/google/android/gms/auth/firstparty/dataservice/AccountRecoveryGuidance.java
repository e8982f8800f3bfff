// Stand-in for Google Play services' auth parcelable AccountRecoveryGuidance: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountRecoveryGuidanceCreator;
import unnamed.ParcelReader;

public class AccountRecoveryGuidance implements SafeParcelable {
  public static final AccountRecoveryGuidanceCreator CREATOR = new AccountRecoveryGuidanceCreator();

  public final int versionCode;
  public final String accountName;
  public final boolean isRecoveryInfoNeeded;

  public AccountRecoveryGuidance(int versionCode, String accountName, boolean isRecoveryInfoNeeded) {
    this.versionCode = versionCode;
    this.accountName = accountName;
    this.isRecoveryInfoNeeded = isRecoveryInfoNeeded;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, accountName, false);
    ParcelReader.writeBoolean(dest, 3, isRecoveryInfoNeeded);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
