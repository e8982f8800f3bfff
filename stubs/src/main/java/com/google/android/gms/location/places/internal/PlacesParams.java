// Stand-in for the Play Services Places client parameters (who calls, in which locale, for which account).
package com.google.android.gms.location.places.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PlacesParamsCreator;

/** Field ids: 1 package, 2 locale, 3 account, 4 client name, 5 client version, 6 client library version, 1000 version. */
public final class PlacesParams implements SafeParcelable {
  public static final PlacesParamsCreator CREATOR = new PlacesParamsCreator();

  final int versionCode;
  public final String packageName;
  public final String locale;
  public final String accountName;
  public final String clientName;
  public final String clientVersion;
  public final int libraryVersion;

  public PlacesParams(int versionCode, String packageName, String locale, String accountName,
      String clientName, String clientVersion, int libraryVersion) {
    this.versionCode = versionCode;
    this.packageName = packageName;
    this.locale = locale;
    this.accountName = accountName;
    this.clientName = clientName;
    this.clientVersion = clientVersion;
    this.libraryVersion = libraryVersion;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeString(dest, 1, packageName, false);
    ParcelReader.writeString(dest, 2, locale, false);
    ParcelReader.writeString(dest, 3, accountName, false);
    ParcelReader.writeString(dest, 4, clientName, false);
    ParcelReader.writeString(dest, 5, clientVersion, false);
    ParcelReader.writeInt(dest, 6, libraryVersion);
    ParcelReader.writeInt(dest, 1000, versionCode);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
