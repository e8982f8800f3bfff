// Stand-in for the Play Services Maps GoogleMapOptions: the map's on/off UI toggles, handed to the map fragment.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

/** Eight switches a..h (e.g. compass, gestures, toolbar); all on until set. */
public final class GoogleMapOptions implements Parcelable {
  public static final Parcelable.Creator<GoogleMapOptions> CREATOR = new Parcelable.Creator<GoogleMapOptions>() {
    @Override
    public GoogleMapOptions createFromParcel(Parcel in) {
      GoogleMapOptions options = new GoogleMapOptions();
      in.readBooleanArray(options.switches);
      return options;
    }

    @Override
    public GoogleMapOptions[] newArray(int size) {
      return new GoogleMapOptions[size];
    }
  };

  public final boolean[] switches = {true, true, true, true, true, true, true, true};

  private GoogleMapOptions set(int index, boolean on) {
    switches[index] = on;
    return this;
  }

  public GoogleMapOptions a(boolean on) { return set(0, on); }
  public GoogleMapOptions b(boolean on) { return set(1, on); }
  public GoogleMapOptions c(boolean on) { return set(2, on); }
  public GoogleMapOptions d(boolean on) { return set(3, on); }
  public GoogleMapOptions e(boolean on) { return set(4, on); }
  public GoogleMapOptions f(boolean on) { return set(5, on); }
  public GoogleMapOptions g(boolean on) { return set(6, on); }
  public GoogleMapOptions h(boolean on) { return set(7, on); }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes a bare eight-boolean array, unlike the library's GoogleMapOptions, a SafeParcelable
    // with numbered fields whose unset options stay null rather than on.
    dest.writeBooleanArray(switches);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
