// Stand-in for Google Play services' auth parcelable AccountChangeEventsResponse: a versioned value written in the id-tagged SafeParcel format.
package com.google.android.gms.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountChangeEventsResponseCreator;
import unnamed.ParcelReader;

public class AccountChangeEventsResponse implements SafeParcelable {
  public static final AccountChangeEventsResponseCreator CREATOR = new AccountChangeEventsResponseCreator();

  public final int versionCode;
  public final int eventCount;

  public AccountChangeEventsResponse(int versionCode, int eventCount) {
    this.versionCode = versionCode;
    this.eventCount = eventCount;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, versionCode);
    ParcelReader.writeInt(dest, 2, eventCount);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
