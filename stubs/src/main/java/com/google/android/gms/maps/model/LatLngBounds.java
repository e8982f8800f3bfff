// Stand-in for the Play Services Maps LatLngBounds: a rectangle of latitude/longitude, possibly across the 180th meridian.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngBoundsBuilder;

/** Bounds from the south-west to the north-east corner. */
public final class LatLngBounds implements Parcelable {
  public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {
    @Override
    public LatLngBounds createFromParcel(Parcel in) {
      return new LatLngBounds(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in));
    }

    @Override
    public LatLngBounds[] newArray(int size) {
      return new LatLngBounds[size];
    }
  };

  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    if (northeast.latitude < southwest.latitude) {
      throw new IllegalArgumentException("southern latitude exceeds northern latitude");
    }
    this.southwest = southwest;
    this.northeast = northeast;
  }

  /** A builder that holds no point yet. */
  public static LatLngBoundsBuilder builder() {
    return new LatLngBoundsBuilder();
  }

  /** Degrees to go west from {@code west} to reach {@code longitude}. */
  public static double degreesWestTo(double west, double longitude) {
    return ((west - longitude) % 360.0 + 360.0) % 360.0;
  }

  /** Degrees to go east from {@code east} to reach {@code longitude}. */
  public static double degreesEastTo(double east, double longitude) {
    return ((longitude - east) % 360.0 + 360.0) % 360.0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    southwest.writeToParcel(dest, flags);
    northeast.writeToParcel(dest, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "bounds: " + southwest + " - " + northeast;
  }
}
