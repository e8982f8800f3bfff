/*
 * Describes one account as a name and an Account object, together with a silent flag, a reauth
 * token and a version number. The constructor derives the Account from the name when none is
 * given. Every field except reauthToken is final, so only the token can change between
 * construction and parcelling, where the five values go out under ids 1 to 5.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.accounts.Account;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.ParcelReader;
import unnamed.ReauthSettingsRequestCreator;

public class ReauthSettingsRequest implements SafeParcelable {
    public static final ReauthSettingsRequestCreator CREATOR = new ReauthSettingsRequestCreator();
    final int versionCode;
    @Deprecated
    public final String accountName;
    public final boolean isSilent;
    public final Account account;
    public String reauthToken;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        ParcelReader.writeBoolean(dest, 3, isSilent);
        ParcelReader.writeParcelable(dest, 4, account, flags, false);
        ParcelReader.writeString(dest, 5, reauthToken, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public ReauthSettingsRequest(
            int versionCode,
            String accountName,
            boolean isSilent,
            Account account,
            String reauthToken) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.isSilent = isSilent;
        // Same fallback as in GoogleAccountData: a null account plus a non-empty name gives an
        // Account of type "com.google"; otherwise the argument is kept as passed.
        if (account == null && !TextUtils.isEmpty(accountName)) {
            this.account = new Account(accountName, "com.google");
        } else {
            this.account = account;
        }
        this.reauthToken = reauthToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
