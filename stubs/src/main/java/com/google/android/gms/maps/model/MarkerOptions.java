// Stand-in for the Play Services Maps MarkerOptions: where and how a marker shows on the map.
package com.google.android.gms.maps.model;

import unnamed.BitmapDescriptor;

/** Where and how a marker shows: position, title, snippet and icon. */
public final class MarkerOptions {
  public LatLng position;
  public String title;
  public String snippet;
  public BitmapDescriptor icon;
}
