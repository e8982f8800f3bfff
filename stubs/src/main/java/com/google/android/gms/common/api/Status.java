// Stand-in for Google Play services' Status: the outcome code of a Play services call, with an optional resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;

public final class Status implements SafeParcelable {
  public static final Status SUCCESS = new Status(0);
  public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
    @Override
    public Status createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateObjectHeader(parcel);
      int code = 0;
      String message = null;
      PendingIntent resolution = null;
      while (parcel.dataPosition() < end) {
        int header = ParcelReader.readHeader(parcel);
        switch (ParcelReader.getFieldId(header)) {
          case 1:
            code = ParcelReader.readInt(parcel, header);
            break;
          case 2:
            message = ParcelReader.createString(parcel, header);
            break;
          case 3:
            resolution = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
          default:
            // Play services' Status also carries a version field and a ConnectionResult; this stub
            // neither writes them nor keeps them when reading, and this default branch skips them.
            ParcelReader.skipUnknownField(parcel, header);
        }
      }
      return new Status(code, message, resolution);
    }

    @Override
    public Status[] newArray(int size) {
      return new Status[size];
    }
  };

  private final int statusCode;
  private final String statusMessage;
  private final PendingIntent resolution;

  public Status(int statusCode) {
    this(statusCode, null, null);
  }

  public Status(int statusCode, String statusMessage, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.resolution = resolution;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public PendingIntent getResolution() {
    return resolution;
  }

  public boolean isSuccess() {
    return statusCode <= 0;
  }

  @Override
  public String toString() {
    return "Status{statusCode=" + statusCode + ", message=" + statusMessage + ", resolution=" + resolution + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = ParcelReader.beginObjectHeader(dest);
    ParcelReader.writeInt(dest, 1, statusCode);
    ParcelReader.writeString(dest, 2, statusMessage, false);
    ParcelReader.writeParcelable(dest, 3, resolution, flags, false);
    ParcelReader.finishObjectHeader(dest, start);
  }
}
