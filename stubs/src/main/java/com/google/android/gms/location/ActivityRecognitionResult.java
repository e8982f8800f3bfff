// Stand-in for the Play Services ActivityRecognitionResult: the activities detected at a time, carried in the update intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** b the detected activities, most probable first; c the time (ms); d the elapsed-realtime ms. */
public final class ActivityRecognitionResult implements Parcelable {
  /** The extra of an activity update intent that holds the result. */
  public static final String EXTRA = "com.google.android.gms.location.EXTRA_ACTIVITY_RESULT";

  public static final Parcelable.Creator<ActivityRecognitionResult> CREATOR =
      new Parcelable.Creator<ActivityRecognitionResult>() {
        @Override
        public ActivityRecognitionResult createFromParcel(Parcel in) {
          List<DetectedActivity> activities = in.createTypedArrayList(DetectedActivity.CREATOR);
          return new ActivityRecognitionResult(activities, in.readLong(), in.readLong());
        }

        @Override
        public ActivityRecognitionResult[] newArray(int size) {
          return new ActivityRecognitionResult[size];
        }
      };

  public final List<DetectedActivity> b;
  public final long c;
  public final long d;

  public ActivityRecognitionResult(List<DetectedActivity> activities, long timeMillis, long elapsedRealtimeMillis) {
    if (activities == null || activities.isEmpty()) {
      throw new IllegalArgumentException("Must have at least 1 detected activity");
    }
    this.b = new ArrayList<>(activities);
    this.c = timeMillis;
    this.d = elapsedRealtimeMillis;
  }

  public static boolean hasResult(Intent intent) {
    return intent != null && intent.hasExtra(EXTRA);
  }

  /** The result in the intent, or null. */
  public static ActivityRecognitionResult extractResult(Intent intent) {
    if (!hasResult(intent)) {
      return null;
    }
    intent.setExtrasClassLoader(ActivityRecognitionResult.class.getClassLoader());
    return intent.getParcelableExtra(EXTRA);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(b);
    dest.writeLong(c);
    dest.writeLong(d);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "ActivityRecognitionResult [probableActivities=" + b + ", timeMillis=" + c + "]";
  }
}
