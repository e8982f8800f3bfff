// Stand-in for the Play Services FeedbackOptions: what a feedback report carries, set through static setters.
package com.google.android.gms.feedback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A feedback report's contents. Each setter returns the options it was given. */
public final class FeedbackOptions implements Parcelable {
  public static final Parcelable.Creator<FeedbackOptions> CREATOR = new Parcelable.Creator<FeedbackOptions>() {
    @Override
    public FeedbackOptions createFromParcel(Parcel in) {
      FeedbackOptions o = new FeedbackOptions();
      o.screenshot = in.readParcelable(Bitmap.class.getClassLoader());
      o.screenshotPath = in.readString();
      o.accountInUse = in.readString();
      o.description = in.readString();
      o.categoryTag = in.readString();
      o.packageName = in.readString();
      o.psdBundle = in.readBundle(FeedbackOptions.class.getClassLoader());
      o.excludePii = in.readInt() != 0;
      o.themeSettings = in.readParcelable(ThemeSettings.class.getClassLoader());
      o.Y = in.readString();
      return o;
    }

    @Override
    public FeedbackOptions[] newArray(int size) {
      return new FeedbackOptions[size];
    }
  };

  public Bitmap screenshot;
  /** Where the screenshot was written, once it was moved out of the options to a file. */
  public String screenshotPath;
  public String accountInUse;
  public String description;
  public String categoryTag;
  public String packageName;
  public Bundle psdBundle;
  public boolean excludePii;
  public ThemeSettings themeSettings;
  /**
   * This stub never writes or reads this field in the parcel, so it is null after a round trip,
   * though Play services carries it.
   */
  public LogOptions logOptions;
  /** Who asks for the report (e.g. "GoogleHelp"). */
  public String Y;

  public static FeedbackOptions withScreenshot(FeedbackOptions o, Bitmap screenshot) {
    o.screenshot = screenshot;
    return o;
  }

  public static FeedbackOptions withAccountInUse(FeedbackOptions o, String accountInUse) {
    o.accountInUse = accountInUse;
    return o;
  }

  public static FeedbackOptions withDescription(FeedbackOptions o, String description) {
    o.description = description;
    return o;
  }

  public static FeedbackOptions withCategoryTag(FeedbackOptions o, String categoryTag) {
    o.categoryTag = categoryTag;
    return o;
  }

  public static FeedbackOptions withPackageName(FeedbackOptions o, String packageName) {
    o.packageName = packageName;
    return o;
  }

  public static FeedbackOptions withPsdBundle(FeedbackOptions o, Bundle psdBundle) {
    o.psdBundle = psdBundle;
    return o;
  }

  public static FeedbackOptions withExcludePii(FeedbackOptions o, boolean excludePii) {
    o.excludePii = excludePii;
    return o;
  }

  public static FeedbackOptions withThemeSettings(FeedbackOptions o, ThemeSettings themeSettings) {
    o.themeSettings = themeSettings;
    return o;
  }

  public static FeedbackOptions withLogOptions(FeedbackOptions o, LogOptions logOptions) {
    o.logOptions = logOptions;
    return o;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(screenshot, flags);
    dest.writeString(screenshotPath);
    dest.writeString(accountInUse);
    dest.writeString(description);
    dest.writeString(categoryTag);
    dest.writeString(packageName);
    dest.writeBundle(psdBundle);
    dest.writeInt(excludePii ? 1 : 0);
    dest.writeParcelable(themeSettings, flags);
    dest.writeString(Y);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "FeedbackOptions[account=" + accountInUse + " category=" + categoryTag + " screenshot="
        + (screenshot != null ? "bitmap" : screenshotPath) + " extras=" + psdBundle + " from=" + Y + "]";
  }
}
