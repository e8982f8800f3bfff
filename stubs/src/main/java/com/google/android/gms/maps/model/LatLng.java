// Stand-in for the Play Services Maps LatLng: a latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A point on the earth; the latitude is clamped to [-90, 90], the longitude wrapped to [-180, 180). */
public final class LatLng implements Parcelable {
  public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
    @Override
    public LatLng createFromParcel(Parcel in) {
      return new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public LatLng[] newArray(int size) {
      return new LatLng[size];
    }
  };

  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    this.longitude = -180.0 <= longitude && longitude < 180.0
        ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes just the two doubles in a row, unlike the library's LatLng, a SafeParcelable whose
    // parcel carries an object header and numbered fields.
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
  }

  @Override
  public int hashCode() {
    return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
  }

  @Override
  public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }
}
