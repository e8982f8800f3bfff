// Stand-in for the Play Services Places localized strings of a place.
package com.google.android.gms.location.places.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import unnamed.ParcelReader;
import unnamed.PlaceLocalizationCreator;

/** Field ids: 1 name, 2 address, 3 phone, 4 opening hours, 5 attributions, 1000 version. */
public final class PlaceLocalization implements SafeParcelable {
  public static final PlaceLocalizationCreator CREATOR = new PlaceLocalizationCreator();

  final int versionCode;
  public final String name;
  public final String address;
  public final String phoneNumber;
  public final String openingHours;
  public final List<String> attributions;

  public PlaceLocalization(int versionCode, String name, String address, String phoneNumber,
      String openingHours, List<String> attributions) {
    this.versionCode = versionCode;
    this.name = name;
    this.address = address;
    this.phoneNumber = phoneNumber;
    this.openingHours = openingHours;
    this.attributions = attributions;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeString(dest, 1, name, false);
    ParcelReader.writeString(dest, 2, address, false);
    ParcelReader.writeString(dest, 3, phoneNumber, false);
    ParcelReader.writeString(dest, 4, openingHours, false);
    ParcelReader.writeStringList(dest, 5, attributions, false);
    ParcelReader.writeInt(dest, 1000, versionCode);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
