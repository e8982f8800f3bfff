/*
 * Sends an account name, a password, a salt, a domain and the caller's app description for a
 * password check, with a version number. All are set only by the one constructor, which stores
 * them unchecked; writeToParcel writes the four strings under ids 2 to 5 and the app description
 * under id 6, after the version at id 1.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.PasswordCheckRequestCreator;

public class PasswordCheckRequest implements SafeParcelable {
    public static final PasswordCheckRequestCreator CREATOR = new PasswordCheckRequestCreator();
    final int versionCode;
    String accountName;
    String password;
    String salt;
    String domain;
    AppDescription appDescription;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        // The password is written into the parcel as a plain string under id 3, alongside the
        // other values.
        ParcelReader.writeString(dest, 3, password, false);
        ParcelReader.writeString(dest, 4, salt, false);
        ParcelReader.writeString(dest, 5, domain, false);
        ParcelReader.writeParcelable(dest, 6, appDescription, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public PasswordCheckRequest(
            int versionCode,
            String accountName,
            String password,
            String salt,
            String domain,
            AppDescription appDescription) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.password = password;
        this.salt = salt;
        this.domain = domain;
        this.appDescription = appDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
