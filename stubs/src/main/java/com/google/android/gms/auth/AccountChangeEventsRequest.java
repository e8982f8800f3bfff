// Stand-in for Google Play services' auth parcelable AccountChangeEventsRequest: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountChangeEventsRequestCreator;
import unnamed.ParcelReader;

public class AccountChangeEventsRequest implements SafeParcelable {
  public static final AccountChangeEventsRequestCreator CREATOR = new AccountChangeEventsRequestCreator();

  public final int versionCode;
  public final int eventIndex;
  public final String accountName;

  public AccountChangeEventsRequest(int versionCode, int eventIndex, String accountName) {
    this.versionCode = versionCode;
    this.eventIndex = eventIndex;
    this.accountName = accountName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeInt(dest, 2, eventIndex);
    ParcelReader.writeString(dest, 3, accountName, false);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
