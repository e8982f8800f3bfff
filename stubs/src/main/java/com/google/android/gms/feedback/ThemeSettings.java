// Stand-in for the Play Services help/feedback theme settings.
package com.google.android.gms.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/** b theme (0 light, 1 dark-action-bar, ...), c primary color (ARGB). */
public final class ThemeSettings implements Parcelable {
  public static final Parcelable.Creator<ThemeSettings> CREATOR = new Parcelable.Creator<ThemeSettings>() {
    @Override
    public ThemeSettings createFromParcel(Parcel in) {
      ThemeSettings settings = new ThemeSettings();
      settings.b = in.readInt();
      settings.c = in.readInt();
      return settings;
    }

    @Override
    public ThemeSettings[] newArray(int size) {
      return new ThemeSettings[size];
    }
  };

  public int b;
  public int c;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(b);
    dest.writeInt(c);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
