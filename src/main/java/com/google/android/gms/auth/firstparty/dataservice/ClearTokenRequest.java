/*
 * Names one token to clear, plus a version number, parcelled under ids 1 and 2; the no-argument
 * constructor fixes the version at 1 and leaves the token null.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ClearTokenRequestCreator;
import unnamed.ParcelReader;

public class ClearTokenRequest implements SafeParcelable {
    public static final ClearTokenRequestCreator CREATOR = new ClearTokenRequestCreator();
    final int versionCode;
    /**
     * Package-private and mutable, so code in this package sets it before the request is
     * parcelled.
     */
    String token;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, token, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public ClearTokenRequest() {
        this.versionCode = 1;
    }

    public ClearTokenRequest(int versionCode, String token) {
        this.versionCode = versionCode;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
