/*
 * Asks for a one-time password for an account, carrying the caller's app description, a challenge
 * byte array, a retry flag and a version number. The short constructor passes version 1, a null
 * challenge and isRetry false to the full one. writeToParcel writes the app description under id 3
 * ahead of the challenge under id 4.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.OtpRequestCreator;
import unnamed.ParcelReader;
import unnamed.Preconditions;

public class OtpRequest implements SafeParcelable {
    public static final OtpRequestCreator CREATOR = new OtpRequestCreator();

    final int versionCode;
    public final String accountName;
    public final byte[] challenge;
    public final boolean isRetry;
    public final AppDescription appDescription;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        ParcelReader.writeParcelable(dest, 3, appDescription, flags, false);
        ParcelReader.writeByteArray(dest, 4, challenge, false);
        ParcelReader.writeBoolean(dest, 5, isRetry);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public OtpRequest(
            int versionCode, String accountName,
            AppDescription appDescription,
            byte[] challenge,
            boolean isRetry) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.challenge = challenge;
        // Checked through Preconditions.checkNotNull with a message, so both constructors refuse a
        // null description; the other arguments are stored unchecked.
        this.appDescription = Preconditions.checkNotNull(appDescription, "Caller's app description cannot be null!");
        this.isRetry = isRetry;
    }
    public OtpRequest(String accountName, AppDescription appDescription) {
        this(1, accountName, appDescription, null, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
