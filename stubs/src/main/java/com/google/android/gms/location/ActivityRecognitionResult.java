// Stand-in for the Play Services ActivityRecognitionResult: the activities detected at a time, carried in the update intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The detected activities, most probable first, with their time in ms and elapsed-realtime ms. */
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

  public final List<DetectedActivity> probableActivities;
  public final long timeMillis;
  public final long elapsedRealtimeMillis;

  public ActivityRecognitionResult(List<DetectedActivity> activities, long timeMillis, long elapsedRealtimeMillis) {
    if (activities == null || activities.isEmpty()) {
      throw new IllegalArgumentException("Must have at least 1 detected activity");
    }
    this.probableActivities = new ArrayList<>(activities);
    this.timeMillis = timeMillis;
    this.elapsedRealtimeMillis = elapsedRealtimeMillis;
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
    dest.writeTypedList(probableActivities);
    dest.writeLong(timeMillis);
    dest.writeLong(elapsedRealtimeMillis);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "ActivityRecognitionResult [probableActivities=" + probableActivities + ", timeMillis=" + timeMillis + "]";
  }
}
