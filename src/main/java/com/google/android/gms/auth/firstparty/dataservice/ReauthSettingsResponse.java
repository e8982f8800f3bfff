/*
 * Returns an integer status, a PasswordSettings and a PinSettings with a version number. The two
 * settings objects are written as nested parcelables under ids 3 and 4 using the caller's flags,
 * so PasswordSettings writes its own object header nested inside this one.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.ReauthSettingsResponseCreator;

public class ReauthSettingsResponse implements SafeParcelable {
    public static final ReauthSettingsResponseCreator CREATOR = new ReauthSettingsResponseCreator();
    final int versionCode;
    /**
     * Written with writeInt under id 2 as a plain int; the meaning of its values is left to the
     * code that reads it.
     */
    public final int reauthStatus;
    public final PasswordSettings passwordSettings;
    public final PinSettings pinSettings;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeInt(dest, 2, reauthStatus);
        ParcelReader.writeParcelable(dest, 3, passwordSettings, flags, false);
        ParcelReader.writeParcelable(dest, 4, pinSettings, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public ReauthSettingsResponse(
            int versionCode,
            int reauthStatus,
            PasswordSettings passwordSettings,
            PinSettings pinSettings) {
        this.versionCode = versionCode;
        this.reauthStatus = reauthStatus;
        this.passwordSettings = passwordSettings;
        this.pinSettings = pinSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
