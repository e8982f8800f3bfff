// Stand-in for the Play Services DetectedActivity: an activity type with the confidence it is what the user does.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * type: 0 in vehicle, 1 on bicycle, 2 on foot, 3 still, 4 unknown, 5 tilting, 7 walking,
 * 8 running; confidence 0..100.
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

  public final int type;
  public final int confidence;

  public DetectedActivity(int type, int confidence) {
    this.type = type;
    this.confidence = confidence;
  }

  /** The type, or 4 (unknown) for a type this version doesn't know. */
  public static int knownType(int type) {
    return type < 0 || type > 8 || type == 6 ? 4 : type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeInt(confidence);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "DetectedActivity [type=" + type + ", confidence=" + confidence + "]";
  }
}
