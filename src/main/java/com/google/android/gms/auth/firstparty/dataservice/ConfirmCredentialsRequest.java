/*
 * Carries account credentials and a captcha answer for a credential check, plus a version number.
 * Both objects are written as nested parcelables under ids 2 and 3, after the version at id 1 and
 * before the header is closed; the no-argument constructor sets only the version, to 1.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ConfirmCredentialsRequestCreator;
import unnamed.ParcelReader;

public class ConfirmCredentialsRequest implements SafeParcelable {
    public static final ConfirmCredentialsRequestCreator CREATOR = new ConfirmCredentialsRequestCreator();
    final int versionCode;
    AccountCredentials accountCredentials;
    CaptchaSolution captchaSolution;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        // The incoming flags are passed through to each nested write, so the nested objects are
        // written with the same parcel flags as this one.
        ParcelReader.writeParcelable(dest, 2, accountCredentials, flags, false);
        ParcelReader.writeParcelable(dest, 3, captchaSolution, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public ConfirmCredentialsRequest() {
        this.versionCode = 1;
    }

    public ConfirmCredentialsRequest(int versionCode,
                                     AccountCredentials accountCredentials,
                                     CaptchaSolution captchaSolution) {
        this.versionCode = versionCode;
        this.accountCredentials = accountCredentials;
        this.captchaSolution = captchaSolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
