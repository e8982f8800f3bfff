/*
 * Carries an account name, a captcha answer and an Account object with a version number, written
 * under ids 1 to 4. The full constructor derives the Account from the name when none is passed.
 * The no-argument constructor sets the version to 2, unlike the other no-argument constructors in
 * this package that use 1, and leaves all three values null.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.accounts.Account;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.GplusInfoRequestCreator;
import unnamed.ParcelReader;

public class GplusInfoRequest implements SafeParcelable {
    public static final GplusInfoRequestCreator CREATOR = new GplusInfoRequestCreator();
    final int versionCode;
    String accountName;
    CaptchaSolution captchaSolution;
    Account account;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        ParcelReader.writeParcelable(dest, 3, captchaSolution, flags, false);
        ParcelReader.writeParcelable(dest, 4, account, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public GplusInfoRequest() {
        versionCode = 2;
    }

    public GplusInfoRequest(int versionCode, String accountName, CaptchaSolution captchaSolution, Account account) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.captchaSolution = captchaSolution;
        // A non-empty name with a null account yields an Account of type "com.google" under that
        // name; otherwise the argument is kept, null or not.
        if (account == null && !TextUtils.isEmpty(accountName)) {
            this.account = new Account(accountName, "com.google");
        } else {
            this.account = account;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
