/*
 * Returns a verification result as a plain string together with a version number, each written
 * under its own id between the opening and closing of one object header.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CheckRealNameResponseCreator;
import unnamed.ParcelReader;

public class CheckRealNameResponse implements SafeParcelable {
    public static final CheckRealNameResponseCreator CREATOR = new CheckRealNameResponseCreator();
    final int versionCode;
    /**
     * Not final and package-private, so classes in this package can change the result after
     * construction.
     */
    String verificationResult;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, verificationResult, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public CheckRealNameResponse(int versionCode, String verificationResult) {
        this.versionCode = versionCode;
        this.verificationResult = verificationResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
