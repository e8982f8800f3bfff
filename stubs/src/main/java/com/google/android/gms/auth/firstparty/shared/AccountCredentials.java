// Stand-in for Google Play services' auth parcelable AccountCredentials: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.shared;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountCredentialsCreator;
import unnamed.ParcelReader;

public class AccountCredentials implements SafeParcelable {
  public static final AccountCredentialsCreator CREATOR = new AccountCredentialsCreator();

  public final int versionCode;
  public final String accountName;
  public final String password;
  public final String authCode;

  public AccountCredentials(int versionCode, String accountName, String password, String authCode) {
    this.versionCode = versionCode;
    this.accountName = accountName;
    this.password = password;
    this.authCode = authCode;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, accountName, false);
    ParcelReader.writeString(dest, 3, password, false);
    ParcelReader.writeString(dest, 4, authCode, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
