// Stand-in for Google Play services' auth parcelable AccountRecoveryUpdateRequest: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountRecoveryUpdateRequestCreator;
import unnamed.ParcelReader;

public class AccountRecoveryUpdateRequest implements SafeParcelable {
  public static final AccountRecoveryUpdateRequestCreator CREATOR = new AccountRecoveryUpdateRequestCreator();

  public final int versionCode;
  public final String accountName;
  public final String phoneNumber;
  public final String secondaryEmail;

  public AccountRecoveryUpdateRequest(int versionCode, String accountName, String phoneNumber, String secondaryEmail) {
    this.versionCode = versionCode;
    this.accountName = accountName;
    this.phoneNumber = phoneNumber;
    this.secondaryEmail = secondaryEmail;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, accountName, false);
    ParcelReader.writeString(dest, 3, phoneNumber, false);
    ParcelReader.writeString(dest, 4, secondaryEmail, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
