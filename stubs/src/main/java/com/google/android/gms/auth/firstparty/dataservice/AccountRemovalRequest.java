// Stand-in for Google Play services' auth parcelable AccountRemovalRequest: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountRemovalRequestCreator;
import unnamed.ParcelReader;

public class AccountRemovalRequest implements SafeParcelable {
  public static final AccountRemovalRequestCreator CREATOR = new AccountRemovalRequestCreator();

  public final int versionCode;
  public final String accountName;

  public AccountRemovalRequest(int versionCode, String accountName) {
    this.versionCode = versionCode;
    this.accountName = accountName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeString(dest, 2, accountName, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
