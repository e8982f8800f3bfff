// Stand-in for Google Play services' auth parcelable AccountNameCheckResponse: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountNameCheckResponseCreator;
import unnamed.ParcelReader;

public class AccountNameCheckResponse implements SafeParcelable {
  public static final AccountNameCheckResponseCreator CREATOR = new AccountNameCheckResponseCreator();

  public final int versionCode;
  public final String status;

  public AccountNameCheckResponse(int versionCode, String status) {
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
