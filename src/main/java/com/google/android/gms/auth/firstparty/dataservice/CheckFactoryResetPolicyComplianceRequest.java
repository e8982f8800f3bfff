/*
 * Wraps one account name with a version number for a factory-reset policy check, writing the
 * version under id 1 and the name under id 2 inside a single object header.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CheckFactoryResetPolicyComplianceRequestCreator;
import unnamed.ParcelReader;

/**
 * Sends the account name being sign in.
 */
public class CheckFactoryResetPolicyComplianceRequest implements SafeParcelable {
    final int versionCode;
    /**
     * Public and final, so a reader can take the name straight off the object but can never
     * replace it after construction.
     */
    public final String accountName;

    public static final CheckFactoryResetPolicyComplianceRequestCreator CREATOR =new CheckFactoryResetPolicyComplianceRequestCreator();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeString(dest, 2, accountName, false);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public CheckFactoryResetPolicyComplianceRequest(int versionCode, String accountName) {
        this.versionCode = versionCode;
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
