/*
 * Gathers everything an account setup call sends: an extras Bundle, several flags, names, recovery
 * contacts, a country code, the caller's app description, credentials, a captcha answer, a
 * verification code and a language, plus a version number. writeToParcel writes each under its own
 * id from 1 to 18 inside one object header, whose start offset is kept and passed back when the
 * header is finished. The no-argument constructor sets the version to 1 and creates an empty
 * Bundle, so extras is non-null by default while every other field starts null or false.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.GoogleAccountSetupRequestCreator;
import unnamed.ParcelReader;

public class GoogleAccountSetupRequest implements SafeParcelable {
    public static final GoogleAccountSetupRequestCreator CREATOR = new GoogleAccountSetupRequestCreator();
    final int versionCode;
    /**
     * Package-private and mutable; only the no-argument constructor makes it non-null, since the
     * full constructor stores whatever it is given.
     */
    Bundle extras;
    boolean isAddingAccount;
    boolean isSupervisedSetup;
    boolean isEmailOptIn;
    String firstName;
    String lastName;
    String recoveryEmail;
    String recoveryPhone;
    boolean isTosAccepted;
    boolean isCaptchaRequired;
    boolean isLegalInfoRequired;
    String countryCode;
    AppDescription appDescription;
    AccountCredentials accountCredentials;
    CaptchaSolution captchaSolution;
    String verificationCode;
    String language;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeBundle(dest, 2, extras, false);
        ParcelReader.writeBoolean(dest, 3, isAddingAccount);
        ParcelReader.writeBoolean(dest, 4, isSupervisedSetup);
        ParcelReader.writeBoolean(dest, 5, isEmailOptIn);
        ParcelReader.writeString(dest, 6, firstName, false);
        ParcelReader.writeString(dest, 7, lastName, false);
        ParcelReader.writeString(dest, 8, recoveryEmail, false);
        ParcelReader.writeString(dest, 9, recoveryPhone, false);
        ParcelReader.writeBoolean(dest, 10, isTosAccepted);
        ParcelReader.writeBoolean(dest, 11, isCaptchaRequired);
        ParcelReader.writeBoolean(dest, 12, isLegalInfoRequired);
        ParcelReader.writeString(dest, 13, countryCode, false);
        // The three nested objects are written with the caller's flags, so they are parcelled
        // under the same flags as this request.
        ParcelReader.writeParcelable(dest, 14, appDescription, flags, false);
        ParcelReader.writeParcelable(dest, 15, accountCredentials, flags, false);
        // Each write carries its id, so the verification code goes out under 17 before the captcha
        // answer under 16 without the two swapping labels.
        ParcelReader.writeString(dest, 17, verificationCode, false);
        ParcelReader.writeParcelable(dest, 16, captchaSolution, flags, false);
        ParcelReader.writeString(dest, 18, language, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    /**
     * Version 1 with an empty Bundle; the other fields are filled directly before parcelling.
     */
    public GoogleAccountSetupRequest() {
        versionCode = 1;
        extras = new Bundle();
    }

    /**
     * Stores every argument unchanged, with no null checks, so a null extras stays null here.
     */
    public GoogleAccountSetupRequest(
            int versionCode,
            Bundle extras,
            boolean isAddingAccount,
            boolean isSupervisedSetup,
            boolean isEmailOptIn,
            String firstName,
            String lastName,
            String recoveryEmail,
            String recoveryPhone,
            boolean isTosAccepted,
            boolean isCaptchaRequired,
            boolean isLegalInfoRequired,
            String countryCode,
            AppDescription appDescription,
            AccountCredentials accountCredentials,
            CaptchaSolution captchaSolution,
            String verificationCode,
            String language) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.isAddingAccount = isAddingAccount;
        this.isSupervisedSetup = isSupervisedSetup;
        this.isEmailOptIn = isEmailOptIn;
        this.firstName = firstName;
        this.lastName = lastName;
        this.recoveryEmail = recoveryEmail;
        this.recoveryPhone = recoveryPhone;
        this.isTosAccepted = isTosAccepted;
        this.isCaptchaRequired = isCaptchaRequired;
        this.isLegalInfoRequired = isLegalInfoRequired;
        this.countryCode = countryCode;
        this.appDescription = appDescription;
        this.accountCredentials = accountCredentials;
        this.captchaSolution = captchaSolution;
        this.verificationCode = verificationCode;
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
