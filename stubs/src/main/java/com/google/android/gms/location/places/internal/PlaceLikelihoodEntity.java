// Stand-in for the Play Services Places likelihood entry: a place and how likely the device is at it.
package com.google.android.gms.location.places.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PlaceLikelihoodEntityCreator;

/** The place and its likelihood (0..1). Field ids: 1 place, 2 likelihood, 1000 version. */
public final class PlaceLikelihoodEntity implements SafeParcelable {
  public static final PlaceLikelihoodEntityCreator CREATOR = new PlaceLikelihoodEntityCreator();

  final int versionCode;
  public final PlaceImpl place;
  public final float likelihood;

  public PlaceLikelihoodEntity(int versionCode, PlaceImpl place, float likelihood) {
    this.versionCode = versionCode;
    this.place = place;
    this.likelihood = likelihood;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeParcelable(dest, 1, place, flags, false);
    ParcelReader.writeFloat(dest, 2, likelihood);
    ParcelReader.writeInt(dest, 1000, versionCode);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "PlaceLikelihood{" + place + ", likelihood=" + likelihood + "}";
  }
}
