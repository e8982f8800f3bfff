// Stand-in for the Play Services Maps MarkerOptions: where and how a marker shows on the map.
package com.google.android.gms.maps.model;

import unnamed.BitmapDescriptor;

/** b position, c title, d snippet, e icon. */
public final class MarkerOptions {
  public LatLng b;
  public String c;
  public String d;
  public BitmapDescriptor e;
}
