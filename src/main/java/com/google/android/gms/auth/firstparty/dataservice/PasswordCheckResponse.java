/*
 * Returns three strings from a password check, a strength value, a warning and a suggestion, with
 * a version number; the one constructor stores all four values unchecked and writeToParcel writes
 * them under ids 1 to 4.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PasswordCheckResponseCreator;

public class PasswordCheckResponse implements SafeParcelable {
    public static final PasswordCheckResponseCreator CREATOR = new PasswordCheckResponseCreator();
    final int versionCode;
    /**
     * Strength is held as a String, not a number, and all three strings are package-private and
     * can be changed after construction.
     */
    String passwordStrength;
    String warning;
    String suggestion;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, passwordStrength, false);
        ParcelReader.writeString(dest, 3, warning, false);
        ParcelReader.writeString(dest, 4, suggestion, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public PasswordCheckResponse(
            int versionCode,
            String passwordStrength,
            String warning,
            String suggestion) {
        this.versionCode = versionCode;
        this.passwordStrength = passwordStrength;
        this.warning = warning;
        this.suggestion = suggestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
