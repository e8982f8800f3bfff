/*
 * Bundles what a sign-in call sends: the calling app's description, two flags, a captcha answer
 * and the account credentials, plus a version number. writeToParcel writes each value under its
 * own numeric id, 1 through 6, between the begin and the finish of one object header. The
 * no-argument constructor only fixes the version at 1 and leaves the rest null or false, for code
 * in this package to fill through the package-private fields.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountSignInRequestCreator;
import unnamed.ParcelReader;

public class AccountSignInRequest implements SafeParcelable {
    /**
     * Android finds this public static CREATOR by name when it rebuilds the object from a Parcel.
     */
    public static final AccountSignInRequestCreator CREATOR = new AccountSignInRequestCreator();
    final int versionCode;
    AppDescription appDescription;
    boolean useWebFlow;
    boolean forceSignIn;
    CaptchaSolution captchaSolution;
    AccountCredentials accountCredentials;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        // The version goes first, under id 1, as in every class in this package shown here.
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeParcelable(dest, 2, appDescription, flags, false);
        ParcelReader.writeBoolean(dest, 3, useWebFlow);
        ParcelReader.writeBoolean(dest, 4, forceSignIn);
        ParcelReader.writeParcelable(dest, 5, captchaSolution, flags, false);
        ParcelReader.writeParcelable(dest, 6, accountCredentials, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public AccountSignInRequest() {
        this.versionCode = 1;
    }

    public AccountSignInRequest(
            int versionCode,
            AppDescription appDescription,
            boolean useWebFlow,
            boolean forceSignIn,
            CaptchaSolution captchaSolution,
            AccountCredentials accountCredentials) {
        this.versionCode = versionCode;
        this.appDescription = appDescription;
        this.useWebFlow = useWebFlow;
        this.forceSignIn = forceSignIn;
        this.captchaSolution = captchaSolution;
        this.accountCredentials = accountCredentials;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
