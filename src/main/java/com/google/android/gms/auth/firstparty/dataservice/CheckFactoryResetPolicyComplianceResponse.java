/*
 * Holds one boolean answer and a version number, parcelled as ids 1 and 2 inside one object header
 * that is opened and closed around the two writes.
 */
package com.google.android.gms.auth.firstparty.dataservice;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CheckFactoryResetPolicyComplianceResponseCreator;
import unnamed.ParcelReader;

/**
 * Returns true or false hinting whether the factory reset protection policy is
 * compliant.
 */
public class CheckFactoryResetPolicyComplianceResponse implements SafeParcelable {
    final int versionCode;
    /**
     * Final and set only through the constructor, so a response's answer cannot change after it is
     * built; a primitive boolean cannot be null, so the answer always has a value.
     */
    public final boolean compliant;

    public static final CheckFactoryResetPolicyComplianceResponseCreator CREATOR = new CheckFactoryResetPolicyComplianceResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelReader.beginObjectHeader(dest);
        ParcelReader.writeInt(dest, 1, versionCode);
        ParcelReader.writeBoolean(dest, 2, compliant);
        ParcelReader.finishObjectHeader(dest, start);
    }

    public CheckFactoryResetPolicyComplianceResponse(int versionCode, boolean compliant) {
        this.versionCode = versionCode;
        this.compliant = compliant;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
