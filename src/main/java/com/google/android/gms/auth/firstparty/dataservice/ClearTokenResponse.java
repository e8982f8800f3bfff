/*
 * Echoes the cleared token back with a version number; both are final, set once in the only
 * constructor, and written under ids 1 and 2 inside one object header.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ClearTokenResponseCreator;
import unnamed.ParcelReader;

public class ClearTokenResponse implements SafeParcelable {
    final int versionCode;
    final String clearedToken;

    public static final ClearTokenResponseCreator CREATOR = new ClearTokenResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, clearedToken, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public ClearTokenResponse(int versionCode, String clearedToken) {
        this.versionCode = versionCode;
        this.clearedToken = clearedToken;
    }

    /**
     * Zero reports no special objects, such as file descriptors, among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
