/*
 * Packs a caller's app description with a first and last name for a real-name check, plus a
 * version number. The no-argument constructor sets only the version, to 1, leaving the three
 * values null until code in this package assigns the package-private fields; writeToParcel then
 * writes them under ids 2 to 4.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CheckRealNameRequestCreator;
import unnamed.ParcelReader;

public class CheckRealNameRequest implements SafeParcelable {
    public static final CheckRealNameRequestCreator CREATOR = new CheckRealNameRequestCreator();
    final int versionCode;
    AppDescription appDescription;
    String firstName;
    String lastName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // start is the header position that finishObjectHeader needs to close the object after all
        // fields are written.
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeParcelable(dest, 2, appDescription, flags, false);
        ParcelReader.writeString(dest, 3, firstName, false);
        ParcelReader.writeString(dest, 4, lastName, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public CheckRealNameRequest() {
        this.versionCode = 1;
    }

    public CheckRealNameRequest(int versionCode,
                                AppDescription appDescription,
                                String firstName,
                                String lastName) {
        this.versionCode = versionCode;
        this.appDescription = appDescription;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
