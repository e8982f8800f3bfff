// Stand-in for the Play Services help/feedback theme settings.
package com.google.android.gms.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/** theme (0 light, 1 dark-action-bar, ...), primaryColor (ARGB). */
public final class ThemeSettings implements Parcelable {
  public static final Parcelable.Creator<ThemeSettings> CREATOR = new Parcelable.Creator<ThemeSettings>() {
    @Override
    public ThemeSettings createFromParcel(Parcel in) {
      // This stub reads two plain ints, unlike the id-tagged SafeParcel form of Play services.
      ThemeSettings settings = new ThemeSettings();
      settings.theme = in.readInt();
      settings.primaryColor = in.readInt();
      return settings;
    }

    @Override
    public ThemeSettings[] newArray(int size) {
      return new ThemeSettings[size];
    }
  };

  public int theme;
  public int primaryColor;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(theme);
    dest.writeInt(primaryColor);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
