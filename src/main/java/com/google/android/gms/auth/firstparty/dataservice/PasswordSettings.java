/*
 * Holds a password policy string with a version number; both are final, set by the only
 * constructor, and written under ids 1 and 2.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PasswordSettingsCreator;

public class PasswordSettings implements SafeParcelable {
    public static final PasswordSettingsCreator CREATOR = new PasswordSettingsCreator();
    final int versionCode;
    /**
     * Nested inside ReauthSettingsResponse under id 3 there, where it is written with the outer
     * parcel's flags.
     */
    public final String passwordPolicy;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, passwordPolicy, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public PasswordSettings(int versionCode, String passwordPolicy) {
        this.versionCode = versionCode;
        this.passwordPolicy = passwordPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
