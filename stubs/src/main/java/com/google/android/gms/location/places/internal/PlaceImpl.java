// Stand-in for the Play Services Places place: id, types, name, address, position and details, sent in place broadcasts.
package com.google.android.gms.location.places.internal;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;
import java.util.List;

import unnamed.ParcelReader;
import unnamed.PlaceImplCreator;

/**
 * A place; field ids: 1 id, 2 extras, 3 localization, 4 position, 5 level, 6 viewport, 7 locale,
 * 8 website, 9 permanently closed, 10 rating, 11 price level, 12 timestamp, 13 types,
 * 14 address, 15 phone, 16 opening hours, 17 attributions, 18 logging enabled, 19 name,
 * 20 supplementary types, 1000 version.
 */
public final class PlaceImpl implements SafeParcelable {
  public static final PlaceImplCreator CREATOR = new PlaceImplCreator();

  final int versionCode;
  private final String id;
  private final List<Integer> supplementaryTypes;
  private final List<Integer> types;
  private final Bundle extras;
  private final String name;
  private final String address;
  private final String phoneNumber;
  private final String openingHours;
  private final List<String> attributions;
  private final LatLng latLng;
  private final float levelNumber;
  private final LatLngBounds viewport;
  private final String locale;
  private final Uri websiteUri;
  private final boolean permanentlyClosed;
  private final float rating;
  private final int priceLevel;
  private final long timestamp;
  /** Whether reads of this place are logged. */
  public final boolean loggingEnabled;
  private final PlaceLocalization localization;

  public PlaceImpl(int versionCode, String id, List<Integer> supplementaryTypes, List<Integer> types,
      Bundle extras, String name, String address, String phoneNumber, String openingHours,
      List<String> attributions, LatLng latLng, float levelNumber, LatLngBounds viewport, String locale,
      Uri websiteUri, boolean permanentlyClosed, float rating, int priceLevel, long timestamp,
      boolean loggingEnabled, PlaceLocalization localization) {
    this.versionCode = versionCode;
    this.id = id;
    this.supplementaryTypes = supplementaryTypes;
    this.types = types;
    this.extras = extras;
    this.name = name;
    this.address = address;
    this.phoneNumber = phoneNumber;
    this.openingHours = openingHours;
    this.attributions = attributions == null ? Collections.<String>emptyList() : attributions;
    this.latLng = latLng;
    this.levelNumber = levelNumber;
    this.viewport = viewport;
    this.locale = locale;
    this.websiteUri = websiteUri;
    this.permanentlyClosed = permanentlyClosed;
    this.rating = rating;
    this.priceLevel = priceLevel;
    this.timestamp = timestamp;
    this.loggingEnabled = loggingEnabled;
    this.localization = localization;
  }

  public String getId() { return id; }
  public List<Integer> getPlaceTypes() { return types; }
  public String getName() { return name; }
  public String getAddress() { return address; }
  public LatLng getLatLng() { return latLng; }
  public float getLevelNumber() { return levelNumber; }
  public LatLngBounds getViewport() { return viewport; }
  public Uri getWebsiteUri() { return websiteUri; }
  public String getPhoneNumber() { return phoneNumber; }
  /** Never null. */
  public List<String> getAttributions() { return attributions; }
  public boolean isPermanentlyClosed() { return permanentlyClosed; }
  public float getRating() { return rating; }
  public int getPriceLevel() { return priceLevel; }

  static int[] ints(List<Integer> list) {
    if (list == null) {
      return null;
    }
    int[] values = new int[list.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = list.get(i);
    }
    return values;
  }

  /** Written like the int list the creator reads (count, then values). */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeString(dest, 1, id, false);
    ParcelReader.writeBundle(dest, 2, extras, false);
    ParcelReader.writeParcelable(dest, 3, localization, flags, false);
    ParcelReader.writeParcelable(dest, 4, latLng, flags, false);
    ParcelReader.writeFloat(dest, 5, levelNumber);
    ParcelReader.writeParcelable(dest, 6, viewport, flags, false);
    ParcelReader.writeString(dest, 7, locale, false);
    ParcelReader.writeParcelable(dest, 8, websiteUri, flags, false);
    ParcelReader.writeBoolean(dest, 9, permanentlyClosed);
    ParcelReader.writeFloat(dest, 10, rating);
    ParcelReader.writeInt(dest, 11, priceLevel);
    ParcelReader.writeLong(dest, 12, timestamp);
    ParcelReader.writeIntArray(dest, 13, ints(types), false);
    ParcelReader.writeString(dest, 14, address, false);
    ParcelReader.writeString(dest, 15, phoneNumber, false);
    ParcelReader.writeString(dest, 16, openingHours, false);
    ParcelReader.writeStringList(dest, 17, attributions, false);
    ParcelReader.writeBoolean(dest, 18, loggingEnabled);
    ParcelReader.writeString(dest, 19, name, false);
    ParcelReader.writeIntArray(dest, 20, ints(supplementaryTypes), false);
    ParcelReader.writeInt(dest, 1000, versionCode);
    ParcelReader.finishObjectHeader(dest, start);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "Place{id=" + id + ", name=" + name + ", latLng=" + latLng + ", types=" + types + "}";
  }
}
