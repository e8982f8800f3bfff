/*
 * Describes one account: a name, a managed flag, a list of capability strings, first and last
 * names and an Account object, with a version number. The constructor builds the Account from the
 * name when none is given, so a caller that supplies only a name still gets both; writeToParcel
 * then writes all seven values under ids 1 to 7 in one object header.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.accounts.Account;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import unnamed.GoogleAccountDataCreator;
import unnamed.ParcelReader;

public class GoogleAccountData implements SafeParcelable {
    public static final GoogleAccountDataCreator CREATOR = new GoogleAccountDataCreator();
    final int versionCode;
    @Deprecated
    String accountName;
    boolean isManaged;
    public List<String> capabilities;
    public String firstName;
    public String lastName;
    public Account account;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        ParcelReader.writeBoolean(dest, 3, isManaged);
        ParcelReader.writeStringList(dest, 4, capabilities, false);
        ParcelReader.writeString(dest, 5, firstName, false);
        ParcelReader.writeString(dest, 6, lastName, false);
        ParcelReader.writeParcelable(dest, 7, account, flags, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public GoogleAccountData(
            int versionCode,
            String accountName,
            boolean isManaged,
            List<String> capabilities,
            String firstName,
            String lastName,
            Account account) {
        this.accountName = accountName;
        this.versionCode = versionCode;
        this.isManaged = isManaged;
        this.capabilities = capabilities;
        this.firstName = firstName;
        this.lastName = lastName;
        // Example: account null and accountName "name1" gives new Account("name1", "com.google");
        // a null or empty name leaves account null, and a non-null account is kept even if its
        // name differs from accountName.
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
