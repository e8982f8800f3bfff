/*
 * Returns a counter value with a version number, writing the version under id 1 and the counter as
 * a long under id 2.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.GetAndAdvanceOtpCounterResponseCreator;
import unnamed.ParcelReader;

public class GetAndAdvanceOtpCounterResponse implements SafeParcelable {
    public static final GetAndAdvanceOtpCounterResponseCreator CREATOR = new GetAndAdvanceOtpCounterResponseCreator();
    final int versionCode;
    /**
     * A boxed Long rather than a primitive long, so the type itself allows the counter to be
     * absent; it is public and final.
     */
    public final Long counter;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeLong(dest, 2, counter, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public GetAndAdvanceOtpCounterResponse(int versionCode, Long counter) {
        this.versionCode = versionCode;
        this.counter = counter;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
