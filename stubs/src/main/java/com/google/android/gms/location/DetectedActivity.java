// Stand-in for the Play Services DetectedActivity: an activity type with the confidence it is what the user does.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * b type: 0 in vehicle, 1 on bicycle, 2 on foot, 3 still, 4 unknown, 5 tilting, 7 walking,
 * 8 running; c confidence 0..100.
 */
public final class DetectedActivity implements Parcelable {
  public static final Parcelable.Creator<DetectedActivity> CREATOR = new Parcelable.Creator<DetectedActivity>() {
    @Override
    public DetectedActivity createFromParcel(Parcel in) {
      return new DetectedActivity(in.readInt(), in.readInt());
    }

    @Override
    public DetectedActivity[] newArray(int size) {
      return new DetectedActivity[size];
    }
  };

  public final int b;
  public final int c;

  public DetectedActivity(int type, int confidence) {
    this.b = type;
    this.c = confidence;
  }

  /** The type, or 4 (unknown) for a type this version doesn't know. */
  public static int a(int type) {
    return type < 0 || type > 8 || type == 6 ? 4 : type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(b);
    dest.writeInt(c);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "DetectedActivity [type=" + b + ", confidence=" + c + "]";
  }
}
