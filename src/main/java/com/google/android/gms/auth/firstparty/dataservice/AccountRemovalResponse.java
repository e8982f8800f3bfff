/*
 * Carries a single message string plus a version number across a Parcel, writing both inside one
 * object header whose start offset is saved and handed back when the header is closed.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountRemovalResponseCreator;
import unnamed.ParcelReader;

public class AccountRemovalResponse implements SafeParcelable {
    final int versionCode;
    final String message;

    public static final AccountRemovalResponseCreator CREATOR = new AccountRemovalResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The offset returned here must be passed to finishObjectHeader after every field is
        // written.
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, message, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public AccountRemovalResponse(int versionCode, String message) {
        this.versionCode = versionCode;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
