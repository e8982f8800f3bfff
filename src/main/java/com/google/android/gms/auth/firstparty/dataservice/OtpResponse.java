/*
 * Returns a one-time password string with a version number, both final and written under ids 1 and
 * 2 inside one object header.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.OtpResponseCreator;
import unnamed.ParcelReader;

public class OtpResponse implements SafeParcelable {
    public static final OtpResponseCreator CREATOR = new OtpResponseCreator();
    final int versionCode;
    /**
     * Public and final, so readers take the value directly and it cannot change after
     * construction.
     */
    public final String otp;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, otp, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public OtpResponse(int versionCode, String otp) {
        this.versionCode = versionCode;
        this.otp = otp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
